/*
 * Copies the four default navigation animation ids from R.anim into static fields.
 */
package unnamed;

public final class NavAnimIds {
    public static int nav_default_enter_anim;
    public static int nav_default_exit_anim;
    public static int nav_default_pop_enter_anim;
    public static int nav_default_pop_exit_anim;

    static {
        nav_default_enter_anim = R.anim.nav_default_enter_anim;
        nav_default_exit_anim = R.anim.nav_default_exit_anim;
        nav_default_pop_enter_anim = R.anim.nav_default_pop_enter_anim;
        nav_default_pop_exit_anim = R.anim.nav_default_pop_exit_anim;
    }
}
