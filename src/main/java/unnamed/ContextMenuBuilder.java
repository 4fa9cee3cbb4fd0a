/*
 * Menu builder whose addSubMenu creates the item through the base class, wraps it in a
 * ContextSubMenuBuilder and links the two before returning the submenu.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public final class ContextMenuBuilder extends androidx.appcompat.view.menu.f
{

    public ContextMenuBuilder(Context context)
    {
        super(context);
    }

    @Override
    public final SubMenu addSubMenu(int i, int j, int k, CharSequence charsequence)
    {
        androidx.appcompat.view.menu.h item = a(i, j, k, charsequence);
        androidx.appcompat.view.menu.m submenu = new ContextSubMenuBuilder(a, this, item);
        // The submenu is stored on the item before the header is set from the item.
        item.o = submenu;
        submenu.setHeaderTitle(item.e);
        return submenu;
    }
}
