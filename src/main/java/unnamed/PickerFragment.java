package unnamed;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.d$c;

import java.util.LinkedHashSet;

public abstract class PickerFragment<S> extends Fragment {

    /**
     * A listener added twice is kept once, and the set keeps the order listeners were added.
     */
    public final LinkedHashSet<SelectionListener<S>> onSelectionChangedListeners = new LinkedHashSet<>();

    /**
     * Adds a listener to be told about changes in selection.
     */
    public void addOnSelectionChangedListener(d$c onSelectionChangedListener) {
        onSelectionChangedListeners.add(onSelectionChangedListener);
    }

}
