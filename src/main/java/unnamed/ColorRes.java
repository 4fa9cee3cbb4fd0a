/*
 * Keeps a table of named int constants. They are declared in ASCII order of their names, and their
 * values rise strictly in that same order, so no two names share a value. The fields are public,
 * static and not final, so any code can reassign one at runtime, and every later reader then sees
 * the new value. The values are not contiguous, so none can be computed from a neighbour.
 */
package unnamed;

public final class ColorRes {
    /**
     * When adding an entry, keep the name order and the rising values together. Placing a name out
     * of order would break the pattern that every existing pair of neighbours follows.
     */
    public static int alertDialog_button_primary = 2131099675;
    public static int amber_50 = 2131099677;
    public static int app_title_txt_color = 2131099680;
    /**
     * This shows a gap in the values: black is 2131099720, while the entry before it is
     * 2131099680, a difference of 40 rather than 1.
     */
    public static int black = 2131099720;
    public static int blue_100 = 2131099721;
    public static int blue_1000 = 2131099722;
    public static int blue_200 = 2131099723;
    public static int blue_300 = 2131099724;
    public static int blue_400 = 2131099725;
    public static int blue_50 = 2131099726;
    public static int blue_500 = 2131099727;
    public static int blue_600 = 2131099728;
    public static int blue_700 = 2131099729;
    public static int blue_800 = 2131099730;
    public static int blue_900 = 2131099731;
    public static int blue_gray_400 = 2131099732;
    public static int blue_gray_800 = 2131099733;
    public static int blue_gray_900 = 2131099734;
    public static int bright_red = 2131099743;
    public static int button_border_blue = 2131099748;
    public static int call_accept_background = 2131099751;
    public static int call_bottom_dialog = 2131099766;
    public static int call_bottom_menu_title_color = 2131099767;
    public static int call_button_background_color = 2131099768;
    public static int call_button_background_disabled = 2131099769;
    public static int call_button_tint_color = 2131099770;
    public static int call_decline_background = 2131099793;
    public static int call_indicator_pick_up_tint = 2131099799;
    public static int call_start_background_list = 2131099817;
    public static int contact_connect_button = 2131099843;
    public static int contact_connect_text = 2131099844;
    public static int contact_item = 2131099845;
    public static int contacts_divider = 2131099846;
    public static int cursor_icon_color = 2131099848;
    public static int deep_orange_A700 = 2131099849;
    public static int delete_action = 2131099850;
    public static int drag_handle_tint = 2131099898;
    public static int favorites_background = 2131099912;
    public static int gray_100 = 2131099915;
    public static int gray_200 = 2131099916;
    public static int gray_300 = 2131099917;
    public static int gray_400 = 2131099918;
    public static int gray_50 = 2131099919;
    public static int gray_500 = 2131099920;
    public static int gray_5151 = 2131099921;
    public static int gray_600 = 2131099922;
    public static int gray_600_opacity20 = 2131099923;
    public static int gray_700 = 2131099924;
    public static int gray_750 = 2131099925;
    public static int gray_800 = 2131099926;
    public static int gray_900 = 2131099927;
    public static int green_300 = 2131099928;
    public static int green_500 = 2131099929;
    public static int green_700 = 2131099930;
    public static int green_800 = 2131099931;
    public static int green_A700 = 2131099932;
    public static int green_call = 2131099933;
    public static int indigo_200 = 2131099938;
    public static int light_gray_D9D9 = 2131099939;
    public static int light_green_900 = 2131099940;
    public static int light_green_A700 = 2131099941;
    public static int link_color = 2131099942;
    /**
     * This is the largest jump in the table, from 2131099942 to 2131100386. Any code that scans by
     * numeric range must not assume the values are dense.
     */
    public static int material_dialog_text_color_body = 2131100386;
    public static int material_dialog_text_color_primary = 2131100387;
    public static int menu_item = 2131100546;
    public static int menu_item_color = 2131100547;
    public static int mitel_blue = 2131100548;
    public static int no_favourites_subtitle = 2131100615;
    public static int no_favourites_title = 2131100616;
    public static int on_primary = 2131100620;
    public static int on_secondary = 2131100621;
    public static int orange = 2131100622;
    public static int orange_100 = 2131100623;
    public static int orange_200 = 2131100624;
    public static int orange_300 = 2131100625;
    public static int orange_400 = 2131100626;
    public static int orange_50 = 2131100627;
    public static int orange_500 = 2131100628;
    public static int orange_600 = 2131100629;
    public static int orange_700 = 2131100630;
    public static int orange_800 = 2131100631;
    public static int orange_900 = 2131100632;
    public static int primary = 2131100634;
    public static int primary_variant = 2131100644;
    public static int profile_page_background = 2131100645;
    public static int red_300 = 2131100650;
    public static int red_400 = 2131100651;
    public static int red_500 = 2131100652;
    public static int red_700 = 2131100653;
    public static int red_A200 = 2131100654;
    public static int red_call = 2131100655;
    public static int reorder_action = 2131100656;
    public static int screen_background = 2131100660;
    public static int search_phone_exchange_contact_background = 2131100663;
    public static int search_phone_exchange_contact_stroke = 2131100664;
    public static int search_phone_local_contact_background = 2131100665;
    public static int secondary = 2131100668;
    public static int secondary_variant = 2131100673;
    public static int selected_ringtone_text_color = 2131100674;
    public static int semitransparent = 2131100677;
    public static int teal_300 = 2131100685;
    public static int telephony_down_red = 2131100686;
    public static int telephony_icon_color = 2131100687;
    public static int text_color_body = 2131100688;
    public static int text_color_primary = 2131100691;
    public static int text_color_subtitle = 2131100692;
    public static int transparent = 2131100695;
    public static int unselected_ringtone_text_color = 2131100721;
    public static int user_avatar_default_color = 2131100722;
    /**
     * This is the last and highest value, 2131100725. The strictly rising order means it is also
     * the largest value anywhere in the table.
     */
    public static int white = 2131100725;
}
