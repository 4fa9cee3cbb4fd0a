/*
 * Integer color resource IDs, one public static field per color or color selector. The fields are
 * not final, so any code may reassign them.
 */
package unnamed;

/**
 * Fields are declared in name order and their values rise in that same order. Blank lines separate
 * runs whose values go up by exactly one.
 */
public final class ColorResources {
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;

    /**
     * Most names come in _dark and _light pairs, dark first, with the light value one above the
     * dark.
     */
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;

    public static int background_floating_material_dark = 2131099686;
    public static int background_floating_material_light = 2131099687;
    public static int background_material_dark = 2131099688;
    public static int background_material_light = 2131099689;

    public static int bright_foreground_disabled_material_dark = 2131099737;
    public static int bright_foreground_disabled_material_light = 2131099738;
    public static int bright_foreground_inverse_material_dark = 2131099739;
    public static int bright_foreground_inverse_material_light = 2131099740;
    public static int bright_foreground_material_dark = 2131099741;
    public static int bright_foreground_material_light = 2131099742;

    public static int button_material_dark = 2131099749;
    public static int button_material_light = 2131099750;

    public static int dim_foreground_disabled_material_dark = 2131099894;
    public static int dim_foreground_disabled_material_light = 2131099895;
    public static int dim_foreground_material_dark = 2131099896;
    public static int dim_foreground_material_light = 2131099897;

    public static int error_color_material_dark = 2131099902;
    public static int error_color_material_light = 2131099903;

    public static int foreground_material_dark = 2131099913;
    public static int foreground_material_light = 2131099914;

    public static int highlighted_text_material_dark = 2131099934;
    public static int highlighted_text_material_light = 2131099935;

    public static int material_blue_grey_800 = 2131100379;
    public static int material_blue_grey_900 = 2131100380;
    public static int material_blue_grey_950 = 2131100381;

    public static int material_deep_teal_200 = 2131100383;
    public static int material_deep_teal_500 = 2131100384;

    public static int material_grey_100 = 2131100462;
    public static int material_grey_300 = 2131100463;
    /**
     * Name order compares the number suffixes as text, so grey_50 sits between grey_300 and
     * grey_600 in both name and value.
     */
    public static int material_grey_50 = 2131100464;
    public static int material_grey_600 = 2131100465;
    public static int material_grey_800 = 2131100466;
    public static int material_grey_850 = 2131100467;
    public static int material_grey_900 = 2131100468;

    public static int notification_action_color_filter = 2131100617;
    public static int notification_icon_bg_color = 2131100618;

    public static int primary_dark_material_dark = 2131100636;
    public static int primary_dark_material_light = 2131100637;
    public static int primary_material_dark = 2131100638;
    public static int primary_material_light = 2131100639;
    public static int primary_text_default_material_dark = 2131100640;
    public static int primary_text_default_material_light = 2131100641;
    public static int primary_text_disabled_material_dark = 2131100642;
    public static int primary_text_disabled_material_light = 2131100643;

    public static int ripple_material_dark = 2131100658;
    public static int ripple_material_light = 2131100659;

    public static int secondary_text_default_material_dark = 2131100669;
    public static int secondary_text_default_material_light = 2131100670;
    public static int secondary_text_disabled_material_dark = 2131100671;
    public static int secondary_text_disabled_material_light = 2131100672;

    public static int switch_thumb_disabled_material_dark = 2131100679;
    public static int switch_thumb_disabled_material_light = 2131100680;
    public static int switch_thumb_material_dark = 2131100681;
    public static int switch_thumb_material_light = 2131100682;
    public static int switch_thumb_normal_material_dark = 2131100683;
    public static int switch_thumb_normal_material_light = 2131100684;

    public static int tooltip_background_dark = 2131100693;
    public static int tooltip_background_light = 2131100694;

    /**
     * The ucrop fields form one unbroken run of twenty-five consecutive values.
     */
    public static int ucrop_color_active_aspect_ratio = 2131100696;
    public static int ucrop_color_active_controls_color = 2131100697;
    public static int ucrop_color_black = 2131100698;
    public static int ucrop_color_blaze_orange = 2131100699;
    public static int ucrop_color_crop_background = 2131100700;
    public static int ucrop_color_default_crop_frame = 2131100701;
    public static int ucrop_color_default_crop_grid = 2131100702;
    public static int ucrop_color_default_dimmed = 2131100703;
    public static int ucrop_color_default_logo = 2131100704;
    public static int ucrop_color_ebony_clay = 2131100705;
    public static int ucrop_color_heather = 2131100706;
    public static int ucrop_color_inactive_aspect_ratio = 2131100707;
    public static int ucrop_color_inactive_controls_color = 2131100708;
    public static int ucrop_color_progress_wheel_line = 2131100709;
    public static int ucrop_color_statusbar = 2131100710;
    public static int ucrop_color_toolbar = 2131100711;
    public static int ucrop_color_toolbar_widget = 2131100712;
    public static int ucrop_color_white = 2131100713;
    public static int ucrop_color_widget = 2131100714;
    public static int ucrop_color_widget_active = 2131100715;
    public static int ucrop_color_widget_background = 2131100716;
    public static int ucrop_color_widget_rotate_angle = 2131100717;
    public static int ucrop_color_widget_rotate_mid_line = 2131100718;
    public static int ucrop_color_widget_text = 2131100719;
    public static int ucrop_scale_text_view_selector = 2131100720;
}
