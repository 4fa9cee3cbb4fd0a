/*
 * Holds 66 named int constants that are public, static and not final, so any code may reassign
 * them. The declared values are consecutive from 2132017351 to 2132017416 and follow the
 * alphabetical order of the names, so each field is the one before it plus one.
 */
package unnamed;

public final class StringResources2 {
    /**
     * The five bottom_sheet fields take 2132017351 through 2132017355.
     */
    public static int m3c_bottom_sheet_collapse_description = 2132017351;
    public static int m3c_bottom_sheet_dismiss_description = 2132017352;
    public static int m3c_bottom_sheet_drag_handle_description = 2132017353;
    public static int m3c_bottom_sheet_expand_description = 2132017354;
    public static int m3c_bottom_sheet_pane_title = 2132017355;
    /**
     * The date_input fields take 2132017356 through 2132017363.
     */
    public static int m3c_date_input_headline = 2132017356;
    public static int m3c_date_input_headline_description = 2132017357;
    public static int m3c_date_input_invalid_for_pattern = 2132017358;
    public static int m3c_date_input_invalid_not_allowed = 2132017359;
    public static int m3c_date_input_invalid_year_range = 2132017360;
    public static int m3c_date_input_label = 2132017361;
    public static int m3c_date_input_no_input_description = 2132017362;
    public static int m3c_date_input_title = 2132017363;
    /**
     * The date_picker fields take 2132017364 through 2132017378.
     */
    public static int m3c_date_picker_headline = 2132017364;
    public static int m3c_date_picker_headline_description = 2132017365;
    public static int m3c_date_picker_navigate_to_year_description = 2132017366;
    public static int m3c_date_picker_no_selection_description = 2132017367;
    public static int m3c_date_picker_scroll_to_earlier_years = 2132017368;
    public static int m3c_date_picker_scroll_to_later_years = 2132017369;
    public static int m3c_date_picker_switch_to_calendar_mode = 2132017370;
    public static int m3c_date_picker_switch_to_day_selection = 2132017371;
    public static int m3c_date_picker_switch_to_input_mode = 2132017372;
    public static int m3c_date_picker_switch_to_next_month = 2132017373;
    public static int m3c_date_picker_switch_to_previous_month = 2132017374;
    public static int m3c_date_picker_switch_to_year_selection = 2132017375;
    public static int m3c_date_picker_title = 2132017376;
    public static int m3c_date_picker_today_description = 2132017377;
    public static int m3c_date_picker_year_picker_pane_title = 2132017378;
    /**
     * The date_range fields take 2132017379 through 2132017386.
     */
    public static int m3c_date_range_input_invalid_range_input = 2132017379;
    public static int m3c_date_range_input_title = 2132017380;
    public static int m3c_date_range_picker_day_in_range = 2132017381;
    public static int m3c_date_range_picker_end_headline = 2132017382;
    public static int m3c_date_range_picker_scroll_to_next_month = 2132017383;
    public static int m3c_date_range_picker_scroll_to_previous_month = 2132017384;
    public static int m3c_date_range_picker_start_headline = 2132017385;
    public static int m3c_date_range_picker_title = 2132017386;
    /**
     * m3c_dialog and the three dropdown_menu fields take 2132017387 through 2132017390.
     */
    public static int m3c_dialog = 2132017387;
    public static int m3c_dropdown_menu_collapsed = 2132017388;
    public static int m3c_dropdown_menu_expanded = 2132017389;
    public static int m3c_dropdown_menu_toggle = 2132017390;
    /**
     * The floating_toolbar collapse and expand fields are 2132017391 and 2132017392.
     */
    public static int m3c_floating_toolbar_collapse = 2132017391;
    public static int m3c_floating_toolbar_expand = 2132017392;
    /**
     * The search_bar, snackbar and suggestions fields take 2132017393 through 2132017396.
     */
    public static int m3c_search_bar_search = 2132017393;
    public static int m3c_snackbar_dismiss = 2132017394;
    public static int m3c_snackbar_pane_title = 2132017395;
    public static int m3c_suggestions_available = 2132017396;
    /**
     * The time_input and time_picker fields take 2132017397 through 2132017412.
     */
    public static int m3c_time_input_dialog_title = 2132017397;
    public static int m3c_time_picker_am = 2132017398;
    public static int m3c_time_picker_dialog_title = 2132017399;
    public static int m3c_time_picker_hour = 2132017400;
    /**
     * hour_24h_suffix at 2132017401 sorts before hour_selection, because '2' precedes 's', so it
     * gets the smaller value.
     */
    public static int m3c_time_picker_hour_24h_suffix = 2132017401;
    public static int m3c_time_picker_hour_selection = 2132017402;
    public static int m3c_time_picker_hour_suffix = 2132017403;
    public static int m3c_time_picker_hour_text_field = 2132017404;
    public static int m3c_time_picker_minute = 2132017405;
    public static int m3c_time_picker_minute_selection = 2132017406;
    public static int m3c_time_picker_minute_suffix = 2132017407;
    public static int m3c_time_picker_minute_text_field = 2132017408;
    /**
     * period_toggle_description at 2132017409 falls between the minute fields and pm, which keeps
     * the alphabetical order.
     */
    public static int m3c_time_picker_period_toggle_description = 2132017409;
    public static int m3c_time_picker_pm = 2132017410;
    public static int m3c_time_picker_toggle_keyboard = 2132017411;
    public static int m3c_time_picker_toggle_touch = 2132017412;
    /**
     * The tooltip fields are 2132017413 and 2132017414.
     */
    public static int m3c_tooltip_long_press_label = 2132017413;
    public static int m3c_tooltip_pane_description = 2132017414;
    /**
     * The wide_navigation_rail fields close the sequence at 2132017415 and 2132017416.
     */
    public static int m3c_wide_navigation_rail_close_rail = 2132017415;
    public static int m3c_wide_navigation_rail_pane_title = 2132017416;
}
