/*
 * Wrappers around Android logging that filter by priority. Error calls use priority 6 and warn
 * calls use 5. A message is written only when isLoggable passes for that priority and tag.
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
    /**
     * Lower values let more priorities through. At a value above 6, only Android's per-tag setting
     * can enable output.
     */
    public static int level = 3;

    public static void error(String str, String str2) {
        if (isLoggable(6, str)) {
            Log.e(str, str2);
        }
    }

    public static void errorWithCause(String str, String str2, Throwable th) {
        if (isLoggable(6, str)) {
            Log.e(str, str2, th);
        }
    }

    public static void info(String str) {
        isLoggable(3, str);
    }

    /**
     * Returns true when the static level is at or below the priority, or when Android reports the
     * tag as loggable. With the default level of 3, every priority used here passes.
     */
    public static boolean isLoggable(int i, String str) {
        return level <= i || Log.isLoggable(str, i);
    }

    public static void warn(String str, String str2) {
        if (isLoggable(5, str)) {
            Log.w(str, str2);
        }
    }

    public static void warnWithCause(String str, String str2, Throwable th) {
        if (isLoggable(5, str)) {
            Log.w(str, str2, th);
        }
    }
}
