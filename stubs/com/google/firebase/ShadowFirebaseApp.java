// Stand-in for the host's part, not part of the app: on a device, the FirebaseInitProvider that the
// manifest declares starts Firebase's default app before the application is created. Robolectric
// installs no content providers, so the default app is started here the first time it is asked for.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(value = FirebaseApp.class, isInAndroidSdk = false)
public class ShadowFirebaseApp {

    @Implementation
    protected static FirebaseApp getInstance() {
        Application application = ActivityThread.currentApplication();
        // Here a missing default app is initialized on demand, unlike FirebaseApp.getInstance,
        // which throws IllegalStateException when the default app was never initialized.
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application);
        }
        return reflector(FirebaseAppReflector.class).getInstance();
    }

    @ForType(FirebaseApp.class)
    interface FirebaseAppReflector {
        @Static
        @Direct
        FirebaseApp getInstance();
    }
}
