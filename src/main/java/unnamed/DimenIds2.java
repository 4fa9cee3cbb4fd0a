/*
 * Maps resource names to fixed integer identifiers that Android resource lookups accept. The
 * fields are static but not final, so they are not compile-time constants: code reads the current
 * value at runtime, and assigning one redirects every later lookup through that name. Each value
 * must match the identifier that the packaged resource table gives the same name, or lookups
 * return the wrong resource or throw Resources.NotFoundException.
 */
package unnamed;

public final class DimenIds2 {
    public static int compat_button_inset_horizontal_material = 0x7f070064;
    public static int compat_button_inset_vertical_material = 0x7f070065;
    public static int compat_button_padding_horizontal_material = 0x7f070066;
    public static int compat_button_padding_vertical_material = 0x7f070067;
    public static int compat_control_corner_material = 0x7f070068;
    public static int compat_notification_large_icon_max_height = 0x7f070069;
    public static int compat_notification_large_icon_max_width = 0x7f07006a;
    public static int default_gap = 0x7f07006c;
    /**
     * The values jump between the compat and notification entries, so identifiers here need not be
     * consecutive.
     */
    public static int notification_action_icon_size = 0x7f070390;
    public static int notification_action_text_size = 0x7f070391;
    public static int notification_big_circle_margin = 0x7f070392;
    public static int notification_content_margin_start = 0x7f070393;
    public static int notification_large_icon_height = 0x7f070394;
    public static int notification_large_icon_width = 0x7f070395;
    public static int notification_main_column_padding_top = 0x7f070396;
    public static int notification_media_narrow_margin = 0x7f070397;
    public static int notification_right_icon_size = 0x7f070398;
    public static int notification_right_side_padding_top = 0x7f070399;
    public static int notification_small_icon_background_padding = 0x7f07039a;
    public static int notification_small_icon_size_as_large = 0x7f07039b;
    public static int notification_subtext_size = 0x7f07039c;
    public static int notification_top_pad = 0x7f07039d;
    public static int notification_top_pad_large_text = 0x7f07039e;
}
