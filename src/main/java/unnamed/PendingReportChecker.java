/*
 * Answers with a Boolean built from the reporter's controller: the marker name and its FileStorage
 * come from the controller's pair, and an existing marker file in that storage directory makes the
 * answer true.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;

public final class PendingReportChecker implements Callable {
    public final CrashReporter reporter;

    public PendingReportChecker(CrashReporter reporter) {
        this.reporter = reporter;
    }

    // Deletes the marker file if it exists; otherwise checks the current session.
    @Override // java.util.concurrent.Callable
    public final Object call() {
        com.google.firebase.crashlytics.internal.common.b bVar = this.reporter.controller;
        com.google.firebase.crashlytics.internal.concurrency.a.a();
        ObjectPair marker = bVar.c;
        String markerName = (String) marker.first;
        FileStorage storage = (FileStorage) marker.second;
        // When the marker exists, the answer is true even if the deletion fails, since delete's
        // result is ignored.
        boolean exists = new File(storage.directory, markerName).exists();
        boolean z2 = true;
        if (!exists) {
            String f = bVar.f();
            // A null result here gives false without the second check.
            if (f == null || !bVar.j.c(f)) {
                z2 = false;
            }
        } else {
            Log.isLoggable("FirebaseCrashlytics", 2);
            String name = (String) marker.first;
            new File(storage.directory, name).delete();
        }
        return Boolean.valueOf(z2);
    }
}
