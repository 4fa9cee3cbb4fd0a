/*
 * Holds integer layout resource identifiers for the calling screens. These cover the call
 * activity, active, incoming, new and transfer call fragments, the dialpad, participants and
 * statistics views, call indicators, remote-call pull screens, bottom and push-menu dialogs, and
 * list and search item rows. The fields are mutable statics, so their values can be reassigned at
 * runtime. Each is passed where a layout resource id is expected.
 */
package unnamed;

public final class LayoutIds {
    public static int activity_call = 2131558429;
    public static int bottom_dialog_fragment = 2131558438;
    public static int call_indicator_fragment_multiple = 2131558443;
    public static int fragment_active_call = 2131558481;
    public static int fragment_call_dialpad = 2131558485;
    public static int fragment_call_indicator = 2131558487;
    public static int fragment_call_participants = 2131558490;
    public static int fragment_call_statistics = 2131558492;
    public static int fragment_calls_list = 2131558493;
    public static int fragment_incoming_call = 2131558504;
    public static int fragment_incoming_call_bottom_dialog = 2131558505;
    public static int fragment_new_call = 2131558508;
    public static int fragment_pull_remote_call = 2131558510;
    public static int fragment_pull_remote_call_indicator = 2131558511;
    public static int fragment_pull_remote_call_multiple = 2131558512;
    public static int fragment_push_menu_dialog = 2131558513;
    public static int fragment_transfer_call = 2131558518;
    public static int incoming_call_action_view = 2131558526;
    public static int item_call_participant = 2131558529;
    public static int item_search_additional_item = 2131558535;
    public static int item_search_main_item = 2131558536;
}
