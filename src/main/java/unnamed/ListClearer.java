/*
 * Resets a pooled List by emptying it; any other object throws ClassCastException.
 */
package unnamed;

import java.util.List;

public final class ListClearer implements ObjectPools.ResetAction {
    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
