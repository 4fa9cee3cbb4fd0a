package unnamed;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public final class CrashlyticsInitTask implements Function0 {
    public final AppContextHolder holder;

    public CrashlyticsInitTask(AppContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        AppContextHolder appContextHolder = this.holder;
        Context lContext = appContextHolder.context;
        ArrayList lList = null;
        synchronized (FirebaseApp.LOCK) {
            ArrayList arrayList = new ArrayList(FirebaseApp.INSTANCES.values());
            lList = arrayList;
        }
        // Initialize the default app before Crashlytics is requested, if none exists yet.
        if (lList.isEmpty()) {
            FirebaseApp.initializeApp(appContextHolder.context);
        }
        return FirebaseCrashlytics.getInstance();
    }
}
