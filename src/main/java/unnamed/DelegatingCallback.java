/*
 * One callback type whose behaviour is chosen by kind: 0 treats target as an ActiveCallFragment
 * and runs its back handling, any other value treats target as a MutableState and forwards the
 * Boolean argument to CameraPreviewScreenKt.updateState. Both paths return Unit.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.ActiveCallFragment;
import com.torrovo.ngtc.login.view.qr.CameraPreviewScreenKt;

public final class DelegatingCallback implements ActionHandler2 {
    public final int kind;
    public final Object target;

    public DelegatingCallback( final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke( final Object o) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((BackPressedCallback) o, "$this$addCallback");
                ((ActiveCallFragment) target).handleBackPress(false);
                return Unit.INSTANCE;
            default:
                // A null argument fails here on unboxing.
                final boolean value = (Boolean) o;
                CameraPreviewScreenKt.updateState((MutableState) target, value);
                return Unit.INSTANCE;
        }
    }
}
