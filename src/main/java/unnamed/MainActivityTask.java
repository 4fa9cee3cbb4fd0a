/*
 * When run, tells the held main activity to process its pending action.
 */
package unnamed;

import com.torrovo.ngtc.main.MainActivity;

public final class MainActivityTask implements Runnable {
    /**
     * Strong reference kept for as long as this task is kept.
     */
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = MainActivity.ZERO;
        this.activity.handlePendingAction();
    }
}
