/*
 * Runs one of two deferred actions on the stored target, chosen by kind: kind 0 cancels a
 * SafeFuture with interruption allowed, and any other kind calls execute on a DeferredAction.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                CallbackToFutureAdapter.SafeFuture future = (CallbackToFutureAdapter.SafeFuture) target;
                future.cancel(true);
                return;
            // A target whose type does not match its kind throws ClassCastException at the cast.
            default:
                ((DeferredAction) target).execute();
                return;
        }
    }
}
