/*
 * Runnable whose action depends on the kind given at construction. For kind 0 the target is the
 * main activity, and the soft keyboard is shown against its drawer layout. For any other kind the
 * target is a deferred action, which is performed.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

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
                ActivityMainBinding binding = mainActivity.binding;
                // A binding that is not yet set throws, while a missing drawer layout only logs a
                // warning and returns.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                DrawerLayout drawerLayout = binding.drawerLayout;
                if (drawerLayout == null) {
                    Log.w("MainActivity", "Can't show keyboard: view is null");
                    return;
                }
                Log.i("MainActivity", "showSoftKeyboard");
                Window window = mainActivity.getWindow();
                // The insets controller picks its implementation by the SDK; 8 is the IME's type.
                new WindowInsetsControllerCompat(window, drawerLayout).show(8);
                return;
            default:
                ((DeferredActions.Action) this.target).perform();
                return;
        }
    }
}
