/*
 * Holds two view id resources copied from R.id into static, non-final int fields.
 */
package unnamed;

/**
 * Resource id constants.
 */
public final class ActivityTagIds {

    public static int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;
    public static int report_drawn = R.id.report_drawn;
}
