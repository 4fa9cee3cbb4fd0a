/*
 * Composable lambda that, when invoked with a Composer as its first argument, draws the favorites
 * fragment's background through ComposeBackground, using the stored forceRefresh flag and changed
 * flags derived from 1.
 */
package unnamed;

import com.galdeto.unify.profile_page.favorites.FavoritesFragment;

public final class FavoritesLoadCallback implements Function2 {
    public final FavoritesFragment fragment;
    public final boolean forceRefresh;

    public FavoritesLoadCallback(FavoritesFragment fragment, boolean forceRefresh, int changed) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        this.fragment.ComposeBackground(forceRefresh, composer, changed);
        return Unit.INSTANCE;
    }
}
