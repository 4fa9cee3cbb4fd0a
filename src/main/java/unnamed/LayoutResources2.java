/*
 * Static int fields holding fixed identifiers, one per name. They are not final, so an assignment
 * would change the value every reader sees.
 */
package unnamed;

public final class LayoutResources2 {
    public static int available_devices_popup = 2131558434;
    public static int call_log_phone_types = 2131558444;
    public static int fragment_call_log_tab = 2131558488;
    public static int item_call_log = 2131558527;
    public static int item_call_log_loading = 2131558528;
    public static int item_empty_log = 2131558534;
}
