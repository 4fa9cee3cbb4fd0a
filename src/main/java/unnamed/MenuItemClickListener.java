/*
 * Turns a view click into a menu selection by calling performIdentifierAction with the captured
 * item's id and no flags.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torrovo.ngtc.main.MainActivity;

public final class MenuItemClickListener implements View.OnClickListener {

    public final Menu menu;
    public final MenuItem menuItem;

    public MenuItemClickListener(
            Menu menu,
            MenuItem menuItem
    ) {
        this.menu = menu;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        int zero = MainActivity.ZERO;
        menu.performIdentifierAction(menuItem.getItemId(), 0);
    }
}
