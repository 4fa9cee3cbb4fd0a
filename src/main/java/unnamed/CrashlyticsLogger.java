/*
 * On each record it only checks whether the FirebaseCrashlytics tag is loggable at DEBUG level
 * (3).
 */
package unnamed;

import android.util.Log;

public final class CrashlyticsLogger implements m40 {

    @Override
    public final void a(l40 record) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}
