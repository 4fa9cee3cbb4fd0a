/*
 * Once a Play services task completes, finishes the stored intent through its helper, whatever the
 * task's outcome; the task itself is not inspected.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class IntentCompleteListener implements OnCompleteListener {
    public final IntentHelper helper;
    public final Intent intent;

    public IntentCompleteListener(IntentHelper intentHelper, Intent intent) {
        this.helper = intentHelper;
        this.intent = intent;
    }

    @Override
    public final void onComplete(Task task) {
        int i = IntentHelper.flags;
        this.helper.finishTask(this.intent);
    }
}
