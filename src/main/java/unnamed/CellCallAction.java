/*
 * Each invoke first collapses the dropdown held in expandedState and then passes the stored
 * contact with CallDevices.CELL to the analytics sink. Because of this order, the dropdown is
 * already closed when the handler runs.
 */
package unnamed;

import com.galdeto.unify.profile_page.favorites.FavoritesComposeElementsKt;
import com.torrovo.circuit.sdk.model.Contact;
import com.torrovo.ngtc.callrouting.CallDevices;

public final class CellCallAction implements KotlinFunction0 {

    public final Contact contact;
    public final AnalyticsSink callHandler;
    public final lp4 expandedState;

    public CellCallAction(
        final AnalyticsSink callHandler, final Contact contact,
        final lp4 expandedState
    ) {
        this.callHandler = callHandler;
        this.contact = contact;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        FavoritesComposeElementsKt.setDropdownExpanded(expandedState, false);
        CallDevices callDevice = CallDevices.CELL;
        callHandler.invoke(contact, callDevice);

        return KotlinUnit.INSTANCE;
    }
}
