/*
 * Holds one list row's views (an icon, a badge and their ConstraintLayout container), each
 * assigned once in the constructor.
 */
package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemHolder {
    public final ImageView iconView;
    public final ConstraintLayout containerLayout;
    public final ImageView badgeView;

    public ListItemHolder(ImageView iconView, ConstraintLayout containerLayout, ImageView badgeView) {
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.badgeView = badgeView;
    }
}
