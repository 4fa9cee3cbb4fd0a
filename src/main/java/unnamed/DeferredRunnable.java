package unnamed;

import android.os.Build;
import android.view.Window;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.main.MainActivity;

/**
 * Either shows the soft keyboard for the main activity or performs a deferred action.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                MainActivityBinding binding = mainActivity.binding;
                if (binding == null) {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                DrawerLayout drawerLayout = binding.drawerLayout;
                if (drawerLayout == null) {
                    Log.w("MainActivity", "Can't show keyboard: view is null");
                    return;
                }
                Log.i("MainActivity", "showSoftKeyboard");
                Window window = mainActivity.getWindow();
                SoftKeyboardController keyboardController = new SoftKeyboardController(drawerLayout);
                int sdkInt = Build.VERSION.SDK_INT;
                (sdkInt >= 35 ? new InsetsControllerApi35(window, keyboardController) : sdkInt >= 30 ? new InsetsControllerApi30(window, keyboardController) : new InsetsControllerLegacy(window, keyboardController)).show(8);
                return;
            default:
                ((DeferredActions.Action) this.target).perform();
                return;
        }
    }
}
