/*
 * Builds an application-scoped context that keeps the device id and attribution tag of the given
 * context. It starts from the application context. On API 34 and up it creates a device context
 * when the device ids differ, and on API 30 and up an attribution context when the tags differ.
 * The nested helper classes hold the version-specific calls, and these are reached only behind the
 * SDK checks.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class DeviceContextHelper {

    public static Context getCompatContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 34) {
            int deviceId = Api34Helper.getDeviceId(context);
            // A new context is created only when the ids differ, so the plain application context
            // is returned when they match.
            if (deviceId != Api34Helper.getDeviceId(applicationContext)) {
                applicationContext = Api34Helper.createDeviceContext(applicationContext, deviceId);
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            String attributionTag = Api30Helper.getAttributionTag(context);
            // Objects.equals counts two null tags as equal, so two untagged contexts need no new
            // context.
            if (!Objects.equals(attributionTag, Api30Helper.getAttributionTag(applicationContext))) {
                // Built on the result of the device step, so both adjustments carry over into the
                // returned context.
                applicationContext =
                        Api30Helper.createAttributionContext(applicationContext, attributionTag);
            }
        }
        return applicationContext;
    }

    public static final class Api34Helper {

        public static int getDeviceId(Context context) {
            return context.getDeviceId();
        }

        public static Context createDeviceContext(Context context, int deviceId) {
            return context.createDeviceContext(deviceId);
        }
    }

    public static final class Api30Helper {

        public static String getAttributionTag(Context context) {
            return context.getAttributionTag();
        }

        public static Context createAttributionContext(Context context, String attributionTag) {
            return context.createAttributionContext(attributionTag);
        }
    }
}
