/*
 * Handles one intent through the helper, then completes the task source so that anyone waiting on
 * its task sees the work end.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentTaskRunnable implements Runnable {
    public final IntentHelper helper;
    public final Intent intent;
    public final TaskCompletionSource completionSource;

    public IntentTaskRunnable(IntentHelper intentHelper, Intent intent, TaskCompletionSource taskCompletionSource) {
        this.helper = intentHelper;
        this.intent = intent;
        this.completionSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = this.intent;
        TaskCompletionSource taskCompletionSource = this.completionSource;
        int i = IntentHelper.STATE;
        IntentHelper intentHelper = this.helper;
        try {
            intentHelper.handleIntent(intent);
        } finally {
            // Because this runs in finally, the task gets a null result even when handling throws;
            // the exception still leaves run afterwards.
            taskCompletionSource.setResult(null);
        }
    }
}
