/*
 * Holds the resource id of the favorites fragment menu as a mutable static int.
 */
package unnamed;

public final class FavoritesMenuIds {
    public static int menu_favorites_fragment = 2131689477;
}
