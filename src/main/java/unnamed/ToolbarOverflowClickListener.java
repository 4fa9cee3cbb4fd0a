/*
 * Click listener for a toolbar wrapper: the constructor builds a menu item once from the wrapper's
 * context and title. Each click passes that item to the wrapper's window callback as a selection
 * with feature id 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ToolbarOverflowClickListener implements View.OnClickListener {
    public final androidx.appcompat.widget.c toolbarWrapper;
    public final ActionMenuItemStub menuItem;

    public ToolbarOverflowClickListener(androidx.appcompat.widget.c toolbarWrapper) {
        this.toolbarWrapper = toolbarWrapper;
        Context context = toolbarWrapper.a.getContext();
        // The title is read once here, so a later change to h is not reflected in the item.
        CharSequence title = toolbarWrapper.h;
        ActionMenuItemStub menuItem = new ActionMenuItemStub();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = title;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View v) {
        androidx.appcompat.widget.c toolbarWrapper = this.toolbarWrapper;
        Window.Callback callback = toolbarWrapper.k;
        // Clicks do nothing while the callback is null or l is false.
        if (callback == null || !toolbarWrapper.l) {
            return;
        }
        callback.onMenuItemSelected(0, this.menuItem);
    }
}
