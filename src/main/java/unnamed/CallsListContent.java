/*
 * Composable-body callback that renders the remote calls list by passing the captured fragment and
 * items to RemoteCallsList with recomputed change flags.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.CallsListFragment;

import java.util.List;

public final class CallsListContent implements Function2 {
    public final CallsListFragment fragment;
    public final List items;
    public final int changedFlags;

    public CallsListContent(CallsListFragment fragment, List items, int changedFlags) {
        this.fragment = fragment;
        this.items = items;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposeState composerState = (ComposeState) composer;
        ((Integer) changed).intValue();
        int defaultIndex = CallsListFragment.DEFAULT_INDEX;
        // The incoming changed value is ignored and only the captured flags are used. For example,
        // captured flags of 0 become 1 before updateChangedFlags.
        int updatedFlags = ChangedFlags.updateChangedFlags(changedFlags | 1);
        this.fragment.RemoteCallsList(this.items, composerState, updatedFlags);
        return Unit.INSTANCE;
    }
}
