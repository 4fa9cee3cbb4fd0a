/*
 * Base class for menu popups. Static helpers size the list to its widest item and check whether
 * any item shows an icon, and each list click is passed on to the menu adapter. The presenter
 * callbacks g, m, getId and h are fixed, returning false, 0 or nothing. Subclasses implement the
 * anchor, offset, gravity and display settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements MenuPresenterBase, androidx.appcompat.view.menu.j, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    /**
     * Measures each item without constraints and returns the widest, capped at maxWidth. A view is
     * reused between items of the same view type, and one FrameLayout serves as parent for all of
     * them. For example, widths 120 then 300 with maxWidth 280 return 280 at the second item
     * without measuring the rest. An empty adapter returns 0.
     */
    public static int measureContentWidth(ListAdapter adapter, Context context, int maxWidth) {
        // Spec mode 0 is UNSPECIFIED, so each item reports its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();
        int itemType = 0;
        View view = null;
        FrameLayout frameLayout = null;
        int widest = 0;
        for (int index = 0; index < count; index++) {
            int itemViewType = adapter.getItemViewType(index);
            // A view of another type cannot be reused, so dropping it makes getView create a fresh
            // one.
            if (itemViewType != itemType) {
                itemType = itemViewType;
                view = null;
            }
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = adapter.getView(index, view, frameLayout);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= maxWidth) {
                return maxWidth;
            }
            if (measuredWidth > widest) {
                widest = measuredWidth;
            }
        }
        return widest;
    }

    /**
     * Returns true at the first item that is both visible and has an icon, and false for an empty
     * menu.
     */
    public static boolean hasVisibleIcons(androidx.appcompat.view.menu.f menu) {
        int size = menu.f.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public abstract void bindMenu(androidx.appcompat.view.menu.f menu);

    public final boolean g(androidx.appcompat.view.menu.h item) {
        return false;
    }

    public final int getId() {
        return 0;
    }

    public final void h(Context context, androidx.appcompat.view.menu.f menu) {
    }

    public final boolean m(androidx.appcompat.view.menu.h item) {
        return false;
    }

    /**
     * Header or footer views wrap the adapter in a HeaderViewListAdapter, so it is unwrapped to
     * reach the menu adapter. The item itself is read from the outer adapter at the clicked
     * position. The last argument is 4 for androidx.appcompat.view.menu.b instances and 0
     * otherwise.
     */
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        androidx.appcompat.view.menu.e menuAdapter = listAdapter instanceof HeaderViewListAdapter ? (androidx.appcompat.view.menu.e) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() : (androidx.appcompat.view.menu.e) listAdapter;
        menuAdapter.b.q((MenuItem) listAdapter.getItem(position), this, !(this instanceof androidx.appcompat.view.menu.b) ? 0 : 4);
    }

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int offset);
}
