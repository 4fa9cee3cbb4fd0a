/*
 * Compose restart callback that calls the fragment's CallsContent again with the given composer
 * and updateChangedFlags(1); the getClass call only checks the integer second argument for null.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.CallsListFragment;

public final class CallStateObserver implements Function2 {
    public final CallsListFragment fragment;

    public CallStateObserver(CallsListFragment callsListFragment, int i) {
        this.fragment = callsListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composer = (ComposeState) obj;
        ((Integer) obj2).getClass();
        int i = CallsListFragment.DEFAULT_INDEX;
        this.fragment.CallsContent(composer, ChangedFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
