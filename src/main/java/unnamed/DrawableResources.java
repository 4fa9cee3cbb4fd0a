/*
 * Integer drawable resource IDs, one public static field per drawable. The fields are not final,
 * so any code can reassign them.
 */
package unnamed;

public final class DrawableResources {
    /**
     * Each _low variant directly follows its base name and holds the next value.
     */
    public static int ic_call_answer = 2131230995;
    public static int ic_call_answer_low = 2131230996;
    public static int ic_call_answer_video = 2131230997;
    public static int ic_call_answer_video_low = 2131230998;
    public static int ic_call_decline = 2131230999;
    public static int ic_call_decline_low = 2131231000;

    /**
     * These thirteen notification fields hold consecutive values in name order.
     */
    public static int notification_action_background = 2131231227;

    public static int notification_bg = 2131231228;

    public static int notification_bg_low = 2131231229;

    public static int notification_bg_low_normal = 2131231230;

    public static int notification_bg_low_pressed = 2131231231;

    public static int notification_bg_normal = 2131231232;

    public static int notification_bg_normal_pressed = 2131231233;

    public static int notification_icon_background = 2131231234;

    public static int notification_oversize_large_icon_bg = 2131231235;

    public static int notification_template_icon_bg = 2131231236;

    public static int notification_template_icon_low_bg = 2131231237;

    public static int notification_tile_bg = 2131231238;

    public static int notify_panel_notification_icon_bg = 2131231239;
}
