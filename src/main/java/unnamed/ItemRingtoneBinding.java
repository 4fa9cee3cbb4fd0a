package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A row of the ringtone list (res/layout/ringtone_item.xml): the tappable row, the mark of the
 * selected ringtone and its title.
 */
public final class ItemRingtoneBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView selectedIcon;
    public final TextView titleText;

    public ItemRingtoneBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView selectedIcon, TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.selectedIcon = selectedIcon;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
