/*
 * Exposes the item_touch_helper_previous_elevation view id from R.id as a static field.
 */
package unnamed;

public final class ItemTouchIds {
    public static int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
}
