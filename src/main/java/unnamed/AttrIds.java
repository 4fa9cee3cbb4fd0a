/*
 * Holds integer identifiers for named attributes: fast-scroll enablement and its thumb and track
 * drawables, layout manager, list style, reverse layout, span count and stack-from-end.
 */
package unnamed;

public final class AttrIds {

    /**
     * The fields are static but not final, so any assignment elsewhere changes the value every
     * reader sees.
     */
    public static int fastScrollEnabled = 2130969111;

    public static int fastScrollHorizontalThumbDrawable = 2130969112;

    public static int fastScrollHorizontalTrackDrawable = 2130969113;

    public static int fastScrollVerticalThumbDrawable = 2130969114;

    public static int fastScrollVerticalTrackDrawable = 2130969115;

    public static int layoutManager = 2130969295;

    public static int recyclerViewStyle = 2130969630;

    public static int reverseLayout = 2130969640;

    public static int spanCount = 2130969725;

    public static int stackFromEnd = 2130969746;
}
