/*
 * Appends two strings to the caller's builder, then passes the builder's full text and the third
 * string to Logger.verbose.
 */
package unnamed;

import com.microsoft.identity.common.java.logging.Logger;

public final class LogHelper {

  public static void appendAndLog(StringBuilder message, String str, String str2, String str3) {
    // The caller's builder is modified in place, so it keeps the appended text afterwards.
    message.append(str);
    message.append(str2);
    Logger.verbose(message.toString(), str3);
  }
}
