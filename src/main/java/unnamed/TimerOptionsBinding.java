/*
 * Holds the timer dialog's views, filled through its constructor rather than inflated here.
 * getRoot meets the ViewBinding contract by returning the ScrollView it was given.
 */
package unnamed;

import android.widget.ScrollView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The timer dialog's views (res/layout/fragment_timer_seconds_options.xml): the scroll view and the
 * layout the dialog adds its options to.
 */
public final class TimerOptionsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayoutCompat layoutMainAlternative;

    public TimerOptionsBinding(ScrollView rootView, LinearLayoutCompat layoutMainAlternative) {
        this.rootView = rootView;
        this.layoutMainAlternative = layoutMainAlternative;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
