/*
 * Captures a session event, session id and flag so that persisting them through the recorder's
 * store can be deferred until this Runnable is run, for example on an executor thread.
 */
package unnamed;

import android.util.Log;

public final class CrashReportRunnable implements Runnable {
    public final EventRecorder owner;
    public final String sessionId;
    public final Settings2.Session.SessionEvent report;
    public final boolean flag;

    public CrashReportRunnable(EventRecorder eventRecorder, Settings2.Session.SessionEvent report, String sessionId, boolean flag) {
        this.owner = eventRecorder;
        this.report = report;
        this.sessionId = sessionId;
        this.flag = flag;
    }

    @Override
    public final void run() {
        EventRecorder eventRecorder = this.owner;
        Log.isLoggable("FirebaseCrashlytics", 3);
        // All three captured values are passed to the store exactly as given at construction.
        eventRecorder.store.persist(this.report, this.sessionId, this.flag);
    }
}
