/*
 * Holds the busy handling dialog's views so the dialog reads and sets the chosen option through
 * fields instead of lookups. The caller finds the views and passes them in, and getRoot hands back
 * the scroll view to show.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The busy handling dialog's views (res/layout/fragment_busy_handling_options.xml): one option for
 * each busy handling in their group.
 */
public final class BusyHandlingOptionsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final RadioButton alternativeNumber;
    public final RadioButton busySignal;
    public final RadioButton defaultRouting;
    public final RadioGroup group;
    public final RadioButton voicemail;

    public BusyHandlingOptionsBinding(ScrollView rootView, RadioButton alternativeNumber, RadioButton busySignal,
            RadioButton defaultRouting, RadioGroup group, RadioButton voicemail) {
        this.rootView = rootView;
        this.alternativeNumber = alternativeNumber;
        this.busySignal = busySignal;
        this.defaultRouting = defaultRouting;
        this.group = group;
        this.voicemail = voicemail;
    }

    /**
     * The dialog's content view is the outer ScrollView, not the radio group.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
