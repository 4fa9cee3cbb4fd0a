/*
 * Binds a FavoritesFragment and a flag so that this two-argument callback, given a Composer first,
 * calls the fragment's MainScreen with that flag and returns Unit.
 */
package unnamed;

import com.galdeto.unify.profile_page.favorites.FavoritesFragment;

public final class FavoritesInvoker implements Function2 {
    public final FavoritesFragment fragment;
    public final boolean enabled;

    public FavoritesInvoker(FavoritesFragment fragment, boolean enabled, int i) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ChangedFlags.update(1);
        fragment.MainScreen(enabled, composer, changed);
        return Unit.a;
    }
}
