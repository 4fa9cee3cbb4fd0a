/*
 * Integer identifiers for call-screen color resources, one public static field per name, with
 * values ascending in declaration order. The fields are not final, so any code can reassign them,
 * and readers always see whatever value is current. Refer to them by field name rather than by the
 * literal numbers.
 */
package unnamed;

public final class ColorIds {
    public static int call_action = 2131099752;
    public static int call_action_ignore_background = 2131099753;
    public static int call_action_ignore_icon = 2131099754;
    public static int call_action_ignore_text = 2131099755;
    public static int call_arrow = 2131099756;
    /**
     * Each base name and its _dark and _light variants sit at three consecutive values. The same
     * triplet layout repeats for the hold-selected and not-established backgrounds that follow.
     */
    public static int call_background_established = 2131099757;
    public static int call_background_established_dark = 2131099758;
    public static int call_background_established_light = 2131099759;
    public static int call_background_hold_selected = 2131099760;
    public static int call_background_hold_selected_dark = 2131099761;
    public static int call_background_hold_selected_light = 2131099762;
    public static int call_background_not_established = 2131099763;
    public static int call_background_not_established_dark = 2131099764;
    public static int call_background_not_established_light = 2131099765;
    public static int call_bottom_dialog = 2131099766;
    /**
     * The value jumps by five from the previous entry. No identifier can be computed from a
     * neighbor by adding a fixed offset.
     */
    public static int call_control_background_list_established = 2131099771;
    public static int call_control_background_list_established_dark = 2131099772;
    public static int call_control_background_list_established_light = 2131099773;
    public static int call_control_background_list_hold = 2131099774;
    public static int call_control_background_list_hold_selected = 2131099775;
    public static int call_control_background_list_hold_selected_dark = 2131099776;
    public static int call_control_background_list_hold_selected_light = 2131099777;
    /**
     * The spelling esatablished is part of these three field names and must be used exactly as
     * written by any code that refers to them.
     */
    public static int call_control_background_list_not_esatablished = 2131099778;
    public static int call_control_background_list_not_esatablished_dark = 2131099779;
    public static int call_control_background_list_not_esatablished_light = 2131099780;
    public static int call_control_background_selected_default = 2131099781;
    public static int call_control_background_selected_hold_selected = 2131099782;
    public static int call_control_icon_default = 2131099783;
    public static int call_control_icon_hold_selected = 2131099784;
    public static int call_control_icon_selected_default = 2131099785;
    public static int call_control_icon_selected_hold_selected = 2131099786;
    /**
     * Another base, _dark and _light triplet at consecutive values, for the default icon tint
     * list; the hold-selected tint list follows the same layout.
     */
    public static int call_control_icon_tint_list_default = 2131099787;
    public static int call_control_icon_tint_list_default_dark = 2131099788;
    public static int call_control_icon_tint_list_default_light = 2131099789;
    public static int call_control_icon_tint_list_hold_selected = 2131099790;
    public static int call_control_icon_tint_list_hold_selected_dark = 2131099791;
    public static int call_control_icon_tint_list_hold_selected_light = 2131099792;
    /**
     * The value skips one number after the previous triplet. There are further gaps before
     * call_indicator_tint and before call_participants_display_name.
     */
    public static int call_decline_background_disabled = 2131099794;
    public static int call_forwarding_screen_color = 2131099795;
    public static int call_indicator_background = 2131099796;
    public static int call_indicator_internal_background = 2131099797;
    public static int call_indicator_on_hold_background = 2131099798;
    public static int call_indicator_tint = 2131099800;
    public static int call_participants_display_name = 2131099809;
    public static int call_participants_item_bg = 2131099810;
    public static int call_participants_label = 2131099811;
    public static int call_pick_up_tint = 2131099812;
    public static int call_push_desktop_background_list = 2131099813;
    public static int call_search_check_icon = 2131099814;
    public static int call_search_highlighted_text = 2131099815;
    public static int call_search_item_background = 2131099816;
    /**
     * One value is skipped between the search item background and this entry, so the transfer
     * group does not follow the search group contiguously.
     */
    public static int call_terminate_background_list = 2131099818;
    public static int call_toolbar = 2131099819;
    public static int call_transfer_background = 2131099820;
    public static int call_transfer_fab_background = 2131099821;
    public static int call_transfer_fab_background_disabled = 2131099822;
    public static int call_transfer_fab_icon = 2131099823;
    public static int call_transfer_tab_background_list = 2131099824;
    public static int call_transfer_text_input_layout_main_color = 2131099825;
    public static int call_transfer_text_input_layout_secondary_color = 2131099826;
    public static int call_transfer_toolbar_icon_tint = 2131099827;
    /**
     * A large jump separates these input-layout entries from the call entries above. Adjacency in
     * this list says nothing about adjacency of values.
     */
    public static int enter_name_or_number_text_input_layout_box = 2131099899;
    public static int enter_name_or_number_text_input_layout_hint_text = 2131099900;
    public static int enter_name_or_number_text_input_layout_text_hint = 2131099901;
    /**
     * The new-call group runs through eight consecutive values, from the background to the toolbar
     * icon tint.
     */
    public static int new_call_background = 2131100607;
    public static int new_call_background_disabled = 2131100608;
    public static int new_call_fab_background = 2131100609;
    public static int new_call_fab_icon = 2131100610;
    public static int new_call_initiate_background_list = 2131100611;
    public static int new_call_text_input_layout_main_color = 2131100612;
    public static int new_call_text_input_layout_secondary_color = 2131100613;
    public static int new_call_toolbar_icon_tint = 2131100614;
    /**
     * The pull and push entries continue consecutively after a further gap.
     */
    public static int pull_button_background = 2131100646;
    public static int pull_button_text = 2131100647;
    public static int pull_remote_call_title_text = 2131100648;
    public static int push_menu_dialpad_color = 2131100649;
}
