/*
 * Reports the app's target SDK level as a decimal string, and also provides two static
 * StringBuilder helpers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class TargetSdkProvider implements VersionInfo.SdkVersionSource {
    /**
     * Concatenates five strings in order into a new builder that the caller can keep appending to.
     */
    public static StringBuilder newBuilder(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Appends the LongFormatter text for value, then the suffix, to the caller's builder.
     */
    public static void appendFormatted(long value, String suffix, StringBuilder builder) {
        builder.append((Object) LongFormatter.format(value));
        builder.append(suffix);
    }

    @Override
    public String getTargetSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Without an ApplicationInfo, the result is an empty string rather than null.
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }
}
