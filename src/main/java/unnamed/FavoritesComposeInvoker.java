/*
 * Captures everything a favourite-contact item needs: the contact, its call devices, two flags,
 * three callbacks and a favorites state. When invoked with a composer, it renders that item
 * through FavoritesComposeElementsKt.FavoriteContactItem and returns VoidResult.INSTANCE.
 */
package unnamed;

import com.galdeto.unify.profile_page.favorites.FavoritesComposeElementsKt;
import com.torrovo.circuit.sdk.model.Contact;
import com.torrovo.ngtc.callrouting.CallDevices;

public final class FavoritesComposeInvoker implements TwoArgFunction {

    public final Contact contact;

    public final CallDevices callDevices;

    public final boolean primaryFlag;

    public final boolean secondaryFlag;

    public final ActionHandler2 onAction;

    public final TwoArgFunction onToggle;

    public final StateHolder favoritesState;

    public final ActionHandler2 onSecondaryAction;

    /**
     * The changed argument is not stored; invoke works out its own flags instead.
     */
    public FavoritesComposeInvoker(Contact contact, CallDevices callDevices, boolean primaryFlag, boolean secondaryFlag, ActionHandler2 onAction, TwoArgFunction onToggle, StateHolder favoritesState, ActionHandler2 onSecondaryAction, int changed) {
        this.contact = contact;
        this.callDevices = callDevices;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.onAction = onAction;
        this.onToggle = onToggle;
        this.favoritesState = favoritesState;
        this.onSecondaryAction = onSecondaryAction;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The first argument must be a ComposeState, or the cast throws ClassCastException.
        ComposeState composeState = (ComposeState) composer;
        // The flags come from a fixed constant passed through ChangedFlags.update, so changedArg
        // never affects the call.
        int flags = ChangedFlags.update(14155777);
        FavoritesComposeElementsKt.FavoriteContactItem(this.contact, this.callDevices, this.primaryFlag, this.secondaryFlag, this.onAction, this.onToggle, this.favoritesState, this.onSecondaryAction, composeState, flags);
        return VoidResult.INSTANCE;
    }
}
