/*
 * Defers a call to CallsListFragment.LocalCallsList with the captured calls and flags, run later
 * as a two-argument function given the compose state.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.CallsListFragment;

import java.util.List;

public final class CallsListFragmentAction implements Function2 {

    public final CallsListFragment fragment;
    public final List calls;

    public final int flags;

    public CallsListFragmentAction(
            CallsListFragment fragment, List calls, int flags) {
        this.fragment = fragment;
        this.calls = calls;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object state, Object changed) {
        ComposeState composeState = (ComposeState) state;
        ((Integer) changed).intValue();
        int stability = CallsListFragment.stability;
        // The lowest flag bit is always set first, so captured flags of 0 reach update as 1.
        int updatedFlags = ChangedFlags.update(flags | 1);
        fragment.LocalCallsList(calls, composeState, updatedFlags);
        return Unit.INSTANCE;
    }
}
