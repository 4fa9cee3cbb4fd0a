/*
 * Handles an uncaught exception by queueing an UncaughtExceptionTask on the controller's serial
 * worker and waiting for that task. The controller's lock is held for the whole call, so
 * concurrent crashes are handled one at a time.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

public final class CrashReportHandler {
    public final com.google.firebase.crashlytics.internal.common.b controller;

    public CrashReportHandler(com.google.firebase.crashlytics.internal.common.b controller) {
        this.controller = controller;
    }

    public final void handleUncaughtException(com.google.firebase.crashlytics.internal.settings.a settingsProvider, Thread thread, Throwable ex) {
        com.google.firebase.crashlytics.internal.common.b controller = this.controller;
        synchronized (controller) {
            Objects.toString(ex);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            long currentTime = System.currentTimeMillis();

            SerialTaskWorker worker = controller.e.a_4;
            UncaughtExceptionTask task = new UncaughtExceptionTask(controller, currentTime, ex, thread, settingsProvider);

            Task chainedTask;
            // Replacing tail under tailLock chains each new task after the previous one, so queued
            // tasks run in submission order on the worker's executor.
            synchronized (worker.tailLock) {
                chainedTask = worker.tail = worker.tail.continueWithTask(worker.executor, new CallableContinuation(task));
            }
            try {
                // Waits even on the main thread; a timeout and any other failure are both logged
                // and swallowed, so this method never rethrows.
                TaskUtils.awaitEvenIfOnMainThread(chainedTask);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }
}
