/*
 * Holds drawable resource ids as public static int fields, one per drawable name, which callers
 * read to get the int they pass to resource-loading code. The fields are not final, so any code
 * can overwrite a value at runtime and every later reader then sees the new number. Values rise in
 * the same order as the names, with gaps between some neighbours.
 */
package unnamed;

/* Drawable resource ids */
public final class DrawableIds6 {

    /**
     * Paired entries such as ic_agent_icon and ic_agent_icon_dark are separate ids; nothing here
     * picks between them by theme, so callers must choose the field themselves.
     */
    public static int ic_agent_icon = 2131230977;
    public static int ic_agent_icon_dark = 2131230978;
    public static int ic_alternative_number_bottom_menu = 2131230979;
    public static int ic_alternative_number_solid = 2131230980;
    public static int ic_arrow_down = 2131230983;
    public static int ic_avatar_group = 2131230985;
    public static int ic_avatar_group_dark_mode = 2131230986;
    public static int ic_avatar_group_default = 2131230987;
    public static int ic_avatar_group_light_mode = 2131230988;
    /**
     * The accept and decline arrows have adjacent values, 2131230993 and 2131230994, but each must
     * still be read from its own field rather than computed from the other.
     */
    public static int ic_call_action_accept_arrow = 2131230993;
    public static int ic_call_action_decline_arrow = 2131230994;
    public static int ic_call_forwarding = 2131231003;
    public static int ic_call_log = 2131231013;
    public static int ic_call_log_selected = 2131231014;
    public static int ic_check = 2131231027;
    public static int ic_close = 2131231030;
    public static int ic_contacts = 2131231031;
    public static int ic_contacts_2 = 2131231032;
    public static int ic_delete_number = 2131231036;
    public static int ic_deskphone_bottom_menu = 2131231038;
    public static int ic_deskphone_solid = 2131231039;
    public static int ic_dialpad = 2131231040;
    public static int ic_dialpad_selected = 2131231041;
    public static int ic_exchange_online = 2131231045;
    public static int ic_favourite = 2131231046;
    public static int ic_google_contacts_icon = 2131231052;
    public static int ic_microsoft = 2131231068;
    public static int ic_microsoft_exchange_logo = 2131231069;
    public static int ic_navigate_back = 2131231077;
    public static int ic_navigate_back_white = 2131231078;
    /**
     * Each presence state has its own field, so code that maps a state to an icon has to pick
     * among these ids one by one.
     */
    public static int ic_presence_away = 2131231094;
    public static int ic_presence_busy = 2131231095;
    public static int ic_presence_choose_available = 2131231096;
    public static int ic_presence_choose_invisible = 2131231099;
    public static int ic_presence_dnd = 2131231100;
    public static int ic_presence_invisible = 2131231101;
    public static int ic_presence_offline = 2131231102;
    public static int ic_presence_online = 2131231103;
    public static int ic_presence_partially_available = 2131231104;
    public static int ic_search = 2131231115;
    public static int ic_telephony = 2131231122;
    public static int ic_telephony_solid = 2131231124;
    public static int ic_toolbar_navigate_back = 2131231125;
    public static int ic_unify_phone_bottom_menu = 2131231131;
    /**
     * The avatar entries come as a base id plus default, light and night variants, four distinct
     * values from 2131231134 to 2131231137.
     */
    public static int ic_user_avatar = 2131231134;
    public static int ic_user_avatar_default = 2131231135;
    public static int ic_user_avatar_default_light = 2131231136;
    public static int ic_user_avatar_default_night = 2131231137;
    public static int ic_voicemail_menu = 2131231142;
    /**
     * Layer entries come in default, light and night triples per contact source, for example
     * 2131231144, 2131231145 and 2131231146 for the plain contact search layer.
     */
    public static int layer_contact_search_default = 2131231144;
    public static int layer_contact_search_light = 2131231145;
    public static int layer_contact_search_night = 2131231146;
    public static int layer_exchange_on_prem_contact_search_default = 2131231147;
    public static int layer_exchange_on_prem_contact_search_light = 2131231148;
    public static int layer_exchange_on_prem_contact_search_night = 2131231149;
    public static int layer_exchange_online_contact_search_default = 2131231150;
    public static int layer_exchange_online_contact_search_light = 2131231151;
    public static int layer_exchange_online_contact_search_night = 2131231152;
    public static int layer_google_contact_search_default = 2131231153;
    public static int layer_google_contact_search_light = 2131231154;
    public static int layer_google_contact_search_night = 2131231155;
    public static int layer_osbiz_contact_search_default = 2131231156;
    public static int layer_osbiz_contact_search_light = 2131231157;
    public static int layer_osbiz_contact_search_night = 2131231158;
    /**
     * osbiz_badge sits well apart from the layer ids, at 2131231240 against 2131231158, one of the
     * widest gaps in this table.
     */
    public static int osbiz_badge = 2131231240;
    public static int shape_circle_avatar_background = 2131231248;
    public static int shape_circle_black_solid = 2131231249;
    public static int shape_circle_blue_solid = 2131231250;
    public static int shape_circle_gray_solid = 2131231252;
}
