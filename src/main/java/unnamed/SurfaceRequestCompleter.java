/*
 * Used as the resolver for a CallbackToFutureAdapter future. It hands the future's completer to
 * the caller through the shared reference, so the caller can finish the future later.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

/** Stores the completer of a recreated surface future in the given reference. */
public final class SurfaceRequestCompleter implements CallbackToFutureAdapter.Resolver {

    public final SurfaceRequest surfaceRequest;

    public final AtomicReference completerRef;

    public SurfaceRequestCompleter(SurfaceRequest surfaceRequest, AtomicReference completerRef) {
        this.surfaceRequest = surfaceRequest;
        this.completerRef = completerRef;
    }

    @Override
    public final Object attachCompleter(@NonNull final CallbackToFutureAdapter.Completer completer) {

        // getClass() works here as a null check: a null surface request throws
        // NullPointerException before anything is stored.
        surfaceRequest.getClass();

        completerRef.set(completer);

        // The returned string labels the future, and the request's hashCode tells such futures
        // apart.
        return "SurfaceRequest-surface-recreation(" + this.surfaceRequest.hashCode() + ")";
    }
}
