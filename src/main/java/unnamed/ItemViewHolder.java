/*
 * Holder for the three views of one item: a title text, an icon image and a badge text, all set
 * once in the constructor.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public final class ItemViewHolder {
    public final TextView titleView;
    public final ImageView iconView;
    public final AppCompatTextView badgeView;

    public ItemViewHolder(TextView titleView, ImageView iconView, AppCompatTextView badgeView) {
        this.titleView = titleView;
        this.iconView = iconView;
        this.badgeView = badgeView;
    }
}
