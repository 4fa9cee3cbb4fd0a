/*
 * Holds integer resource identifiers for fragment enter, exit and fade animations in non-final
 * static fields, which can be reassigned at run time.
 */
package unnamed;

public final class AnimRes {
    public static int fragment_close_enter = 2130837510;

    public static int fragment_open_enter = 2130837514;

    public static int fragment_close_exit = 2130837511;

    public static int fragment_open_exit = 2130837515;

    public static int fragment_fade_enter = 2130837512;

    public static int fragment_fade_exit = 2130837513;
}
