/*
 * Consumes an Integer memory-trim level and tells the fragment manager to dispatch low memory, but
 * only when the level is 80 and the manager's parent is added.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class KeyCodeConsumer implements ResultConsumer {
    public final FragmentManager fragment;

    public KeyCodeConsumer(FragmentManager fragmentManager) {
        this.fragment = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        Integer level = (Integer) obj;
        FragmentManager fragmentManager = this.fragment;
        // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE
        if (fragmentManager.isParentAdded() && level.intValue() == 80) {
            fragmentManager.dispatchLowMemory(false);
        }
    }
}
