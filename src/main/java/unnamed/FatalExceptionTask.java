/*
 * Records a fatal exception for the open session and returns a Task as its Object result. It first
 * persists the event under the "crash" type with a seconds timestamp, then makes further
 * controller calls. When controller.b_3.b() is true, it chains CrashReportSender onto the settings
 * task. On every other path it returns a Task already completed with null.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public final class FatalExceptionTask implements Callable {
    public final Throwable exception;
    public final com.google.firebase.crashlytics.internal.common.b controller;
    public final long timestamp;
    public final com.google.firebase.crashlytics.internal.settings.a settingsProvider;
    public final Thread thread;

    public FatalExceptionTask(com.google.firebase.crashlytics.internal.common.b controller, long timestamp,
                              Throwable exception, Thread thread,
                              com.google.firebase.crashlytics.internal.settings.a settingsProvider) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.exception = exception;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object call() throws Exception {
        // Integer division truncates, so 1699 ms becomes 1 second for the persisted event, while
        // controller.d below still gets the millisecond value.
        long timestampSeconds = timestamp / 1000;
        String sessionId = controller.f();
        {
            // With no session id, nothing is written, and the result is still a Task, already
            // completed with null.
            if (sessionId == null) {
                Log.e("FirebaseCrashlytics",
                        "Tried to write a fatal exception while no session was open.", null);
                Task task = Tasks.forResult(null);
                return task;
            }
            controller.c.b();
            CrashReportController crashReport = controller.m;
            {
                Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
                crashReport.persistEvent(exception, thread, sessionId, "crash", timestampSeconds, true);
            }
            controller.d(timestamp);
            controller.b(false, settingsProvider, false);
            controller.c(new PendingResult().value, Boolean.FALSE);

            if (!controller.b_3.b()) {
                Task task = Tasks.forResult(null);
                return task;
            }

            com.google.firebase.crashlytics.internal.settings.a localSettingsProvider = settingsProvider;

            // The sender runs only after the settings task succeeds, on the executor from
            // controller.e.a_4, with this task and the session id. If the settings task fails, the
            // returned Task fails without calling it.
            Task task = localSettingsProvider.i.get()
                    .getTask().onSuccessTask(controller.e.a_4,
                            new CrashReportSender(this, sessionId));
            return task;
        }
    }

}
