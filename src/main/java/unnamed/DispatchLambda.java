/*
 * Packs two no-argument callbacks into one class and returns the Unit singleton from both. With id
 * 0 it opens a fragment's call menu using flags from a list item's state. Any other id clears the
 * paired fields of two holders.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.CallsListFragment;

/**
 * Runs one of two captured actions, chosen by {@code id}.
 */
public final class DispatchLambda implements KotlinFunction0 {
    public final Object receiver;
    public final Object view;
    public final int id;

    public DispatchLambda(int id, Object receiver, Object view) {
        this.id = id;
        this.receiver = receiver;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        Object arg0 = this.view;
        Object arg1 = this.receiver;
        switch (this.id) {
            // Here view must be a CallsListItemScreenState and receiver a CallsListFragment, or
            // the casts throw ClassCastException.
            case 0:
                int DEFAULT_INDEX = CallsListFragment.DEFAULT_INDEX;
                CallsListItemScreenState screenState = (CallsListItemScreenState) arg0;
                ((CallsListFragment) arg1).showCallMenuDialog(screenState.isPushToDeskAvailable,
                        screenState.isPushToAlternativeAvailable);
                return UnitResult.INSTANCE;
            // Every id other than 0 lands here, so receiver must be a CallbackHolder and view a
            // ListenerHolder.
            default:
            CallbackHolder current = (CallbackHolder) arg1;
            ListenerHolder next = (ListenerHolder) arg0;
            current.first = null;
            current.second = null;
            next.first = null;
            next.second = null;

            return UnitResult.INSTANCE;
        }
    }
}
