/*
 * One object serving two callbacks over a single untyped field. As a transform, it blocks on that
 * field as a future of a SessionController and returns the controller's stopSession future. As a
 * resolver, it treats the same field as a CameraRepository and stores the completer there under
 * the repository's lock. Only the role matching the constructor argument can run without a
 * ClassCastException.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.ExecutionException;

public final class CameraDeinitCallback implements CallbackToFutureAdapter.Resolver, FutureTransform {
    public final Object future;

    public CameraDeinitCallback(Object future) {
        this.future = future;
    }

    @Override
    public ListenableFuture apply(Object value) throws InterruptedException, ExecutionException {
        Void ignored = (Void) value;
        SessionController controller = (SessionController) ((ListenableFuture) future).get();
        return controller.stopSession();
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CameraRepository repo = (CameraRepository) future;
        synchronized (repo.a) {
           // Storing the completer while holding repo.a keeps the write under the same lock as
           // other code synchronizing on that object.
           repo.e = completer;
            return "CameraRepository-deinit";
        }
    }
}
