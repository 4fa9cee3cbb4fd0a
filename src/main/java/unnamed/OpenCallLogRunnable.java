/*
 * Opens the call log from a notification: it cancels the notification identified by the stored tag
 * and id, then selects the call-log tab in the activity's bottom navigation.
 */
package unnamed;

import android.app.NotificationManager;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.main.MainActivity;

public final class OpenCallLogRunnable implements Runnable {

    public final MainActivity activity;
    public final String tag;
    public final int notificationId;

    public OpenCallLogRunnable(MainActivity mainActivity, String str, int i) {
        this.activity = mainActivity;
        this.tag = str;
        this.notificationId = i;
    }

    @Override
    public final void run() {
        int i = MainActivity.ZERO;
        Log.i("MainActivity", "Open call log");
        NotificationManager notificationManager;
        MainActivity mainActivity = activity;
        // "notification" is the name of the notification system service.
        Object systemService = mainActivity.getSystemService("notification");
        notificationManager = null;
        if (systemService != null) {
            // A service of the wrong type throws ClassCastException naming both classes. A null
            // service leaves the manager null, and the null check that follows then throws.
            notificationManager = (NotificationManager) (!(systemService instanceof NotificationManager) ? null : systemService);
            if (notificationManager == null) {
                throw new ClassCastException("Expected value type " + NotificationManager.class.getCanonicalName() + ". Actual is " + systemService.getClass().getCanonicalName());
            }
        }
        Intrinsics.checkNotNull(notificationManager);
        // Cancelled before the binding check, so the notification is gone even if a missing
        // binding throws below.
        notificationManager.cancel(this.tag, this.notificationId);
        ActivityMainBinding binding = mainActivity.binding;
        // An unset binding throws UninitializedPropertyAccessException naming "binding"; the throw
        // after that call is never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.bottomNavigation.setSelectedItemId(ViewIds4.navCallLog);
    }
}
