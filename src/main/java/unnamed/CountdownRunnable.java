/*
 * Runnable whose classId chooses between two actions on target: with 0 it steps a shared Countdown
 * under its lock, and with any other value it makes an IncomingCallActionView's arrowsView
 * visible.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.IncomingCallActionView;

public final class CountdownRunnable implements Runnable {
    public final int classId;
    public final Object target;

    public CountdownRunnable(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                // Counts down once: reaching zero fires, going below zero records an error.
                Countdown countdown = (Countdown) this.target;
                // The cancelled check, the decrement and the outcome all run while holding
                // countdown.lock, and a cancelled countdown is left untouched.
                synchronized (countdown.lock) {
                    if (!countdown.cancelled) {
                        long j = countdown.remaining - 1;
                        countdown.remaining = j;
                        // Example: remaining 1 becomes 0 and fires; remaining 0 becomes -1 and
                        // stores an IllegalStateException in error; remaining 3 becomes 2 and
                        // nothing else happens.
                        if (j <= 0) {
                            if (j >= 0) {
                                countdown.fire();
                                break;
                            } else {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                // Taking the same lock again is allowed because Java monitors are
                                // reentrant.
                                synchronized (countdown.lock) {
                                    countdown.error = illegalStateException;
                                }
                                break;
                            }
                        }
                    }
                }
                return;
            // setVisibility(0) is View.VISIBLE, and here target must be an IncomingCallActionView.
            default:
                ((IncomingCallActionView) this.target).arrowsView.setVisibility(0);
                return;
        }
    }
}
