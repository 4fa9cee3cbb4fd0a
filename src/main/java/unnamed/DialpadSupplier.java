/*
 * Zero-argument callback whose action depends on kind. Kind 0 calls target as a Function2 with
 * "CameraInitFailed" and an empty map, 1 returns the DialpadFragment's key view-model factory, and
 * any other value runs target as a Runnable. The target's type must match the kind or the cast
 * fails.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.DialpadFragment;
import com.torrovo.ngtc.ui.dialpad.DialPadKeysViewModel;

import java.util.LinkedHashMap;

public final class DialpadSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DialpadSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LinkedHashMap map = new LinkedHashMap<>();
                ((Function2) this.target).invoke("CameraInitFailed", map);
                return Unit.INSTANCE;
            case 1:
                DialPadKeysViewModel.Factory factory = ((DialpadFragment) this.target).dialPadKeysViewModelFactory;
                if (factory != null) {
                    return factory;
                } else {
                    // An unset factory is reported through Intrinsics.m with the property name;
                    // the throw below runs only if that call returns.
                    Intrinsics.m("dialpadKeysVMFactory");
                    throw null;
                }
            default:
                ((Runnable) this.target).run();
                return Unit.INSTANCE;
        }
    }

}
