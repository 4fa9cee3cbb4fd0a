/*
 * Declares the toolbar operations callers use: attaching a menu builder with its presenter
 * callback, querying and dismissing the overflow menu and popups, and setting the window callback,
 * title and visibility.
 */
package unnamed;

import android.view.Window;

public interface ToolbarWrapper {

    void setMenu(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuPresenter.Callback callback);

    boolean canShowOverflowMenu();

    void collapseActionView();

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    boolean isOverflowShowing();

    boolean hasOverflowMenu();

    boolean hasIcon();

    boolean hasLogo();

    void setVisibility(int visibility);

    void dismissPopups();

}
