/*
 * Holds integer resource identifiers for fast-scroll sizes and for item touch helper drag and
 * swipe limits, as non-final static fields that can be reassigned.
 */
package unnamed;

public final class DimenRes {
    public static int fastscroll_margin = 2131165399;

    public static int fastscroll_default_thickness = 2131165398;

    public static int fastscroll_minimum_range = 2131165400;

    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165417;

    public static int item_touch_helper_swipe_escape_max_velocity = 2131165418;

    public static int item_touch_helper_swipe_escape_velocity = 2131165419;
}
