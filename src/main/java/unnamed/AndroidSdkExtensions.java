/*
 * Returns the device's SDK extension version for the Android R platform level.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class AndroidSdkExtensions {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}
