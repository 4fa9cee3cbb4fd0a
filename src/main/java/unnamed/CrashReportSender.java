/*
 * Runs once crash-time settings arrive: with no settings it logs a warning and ends with a
 * completed null task, otherwise it starts two tasks from the controller and finishes when both
 * do.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CrashReportSender implements SuccessContinuation {
    public final CrashTask controller;

    public CrashReportSender(CrashTask controller, String description) {
        this.controller = controller;
    }

    @Override
    public final Task then(Object obj) throws Exception {
        CrashSettings settings = (CrashSettings) obj;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            // A completed task keeps the continuation chain from failing when settings are
            // missing.
            return Tasks.forResult(null);
        }
        com.google.firebase.crashlytics.internal.common.b crashController = this.controller.controller;
        return Tasks.whenAll(com.google.firebase.crashlytics.internal.common.b.a(crashController), crashController.m.f(null, crashController.e.a_4));
    }
}
