/*
 * Supplies the Crashlytics instance on demand. Each invoke takes the context from the holder,
 * initializes a default FirebaseApp if none exists yet, and then returns the Crashlytics
 * singleton.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;

public final class CrashlyticsInitTask implements Function0<FirebaseCrashlytics> {
    public final AppContextHolder holder;

    public CrashlyticsInitTask(AppContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public final FirebaseCrashlytics invoke() {
        // The context is read from the holder on every call rather than stored at construction.
        Context lContext = this.holder.getContext();
        // Initialize the default app before Crashlytics is requested, if none exists yet.
        if (FirebaseApp.getApps(lContext).isEmpty()) {
            FirebaseApp.initializeApp(lContext);
        }
        return FirebaseCrashlytics.getInstance();
    }
}
