/*
 * Three view tag resource ids, held as mutable static ints.
 */
package unnamed;

public final class ViewTags {
    public static int fragment_container_view_tag = 2131362248;

    public static int special_effects_controller_view_tag = 2131362643;

    public static int visible_removing_fragment_view_tag = 2131362789;
}
