/*
 * Holds integer resource identifiers for call log colors in public static fields that other code
 * reads by name and could reassign.
 */
package unnamed;

public final class CallLogColors {
  public static int call_log_default_icon_color = 2131099801;
  public static int call_log_missed_highlight_color = 2131099802;
  public static int call_log_missed_icon_color = 2131099803;
  public static int call_log_no_call_history_color = 2131099804;
  public static int call_log_your_call_history_color = 2131099805;
}
