/*
 * Lazily supplies one object chosen by the case index fixed at construction. Index 0 gives the
 * back-press dispatcher of the active-call fragment's activity. Index 1 gives the routing dialog's
 * telephony settings factory. Index 2 gives the dial-pad search fragment's shared view-model
 * factory. The target must be of the type its index expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.ActiveCallFragment;
import com.torrovo.ngtc.dialpad.ui.DialPadSearchMenuFragment;
import com.torrovo.ngtc.main.MainSharedVM;
import com.torrovo.ngtc.settings.view.CallRoutingOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

public final class FactoryProvider implements Function0 {
    public final int caseIndex;
    public final Object target;

    public FactoryProvider(Object target, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Object target = this.target;
        // Any index other than 0, 1 or 2 returns the target unchanged.
        switch (caseIndex) {
            case 0:
                return ((ActiveCallFragment) target).requireActivity().getOnBackPressedDispatcher();
            case 1:
                TelephonySettingsVM.Factory factory = ((CallRoutingOptionsDialog) target).telephonySettingsFactory;
                if (factory != null) {
                    return factory;
                }
                // A factory field that is still null is reported under this property name instead
                // of being returned.
                Intrinsics.throwUninitializedPropertyAccessException("telephonySettingsFactory");
                throw null;
            case 2:
                MainSharedVM.MainSharedVMFactory mainSharedVMFactory = ((DialPadSearchMenuFragment) target).mainSharedVmFactory;
                if (mainSharedVMFactory != null) {
                    return mainSharedVMFactory;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sharedViewModelFactory");
                throw null;
            default:
                return target;
        }
    }
}
