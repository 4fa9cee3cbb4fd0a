/*
 * Turns a task completion into a boolean future, logging either outcome. Success completes it with
 * true, and anything else with false.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torrovo.circuit.log.Log;

import java.util.concurrent.CompletableFuture;

public final class SignOutCompletionListener implements OnCompleteListener {

    public final CompletableFuture future;

    public SignOutCompletionListener(CompletableFuture completableFuture) {
        this.future = completableFuture;
    }

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Log.i("GoogleContactRepository", "signOutFromGoogle");
            // The return keeps the failure branch from running as well.
            this.future.complete(true);
            return;
        }
        Log.i("GoogleContactRepository", "signOutFromGoogle failed");
        // A failed or cancelled task completes the future normally with false, never
        // exceptionally.
        this.future.complete(false);
    }
}
