/*
 * Holds layout resource IDs as static ints, one per layout name. The numbers come from the Android
 * resource build and are not meant to be edited by hand. The fields are not final, so they are not
 * compile-time constants. Code that uses them reads the current value at run time rather than
 * having it inlined.
 */
package unnamed;

public final class LayoutResources3 {
    public static int account_settings_layout = 2131558428;
    public static int change_password_webview_fragment = 2131558445;
    public static int dialog_dump_logs = 2131558465;
    public static int fragment_alternative_number_options = 2131558482;
    public static int fragment_busy_handling_options = 2131558484;
    public static int fragment_call_forwarding_options = 2131558486;
    public static int fragment_call_routing_options = 2131558491;
    public static int fragment_contacts_settings = 2131558497;
    public static int fragment_ms_exchange_on_premises_connect = 2131558507;
    public static int fragment_timer_seconds_options = 2131558517;
    public static int fragment_web_view = 2131558519;
    public static int hunt_group_item = 2131558521;
    public static int hunt_group_layout = 2131558522;
    public static int preference_widget_radiobutton = 2131558619;
    public static int preferences = 2131558624;
    public static int ringtone_item = 2131558625;
    public static int ringtone_layout = 2131558626;
}
