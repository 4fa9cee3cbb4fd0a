/*
 * Keeps the ringtone screen's root and its RecyclerView, both passed in already found; only the
 * list is public, and the root is read through getRoot.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The ringtone screen's views (res/layout/ringtone_layout.xml): the list of ringtones.
 */
public final class RingtoneBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public RingtoneBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
