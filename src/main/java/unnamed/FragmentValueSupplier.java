/*
 * Supplies one of two values from a fragment, picked by type: 0 gives the dialog's invalid-number
 * string, and any other value gives the call-forwarding fragment's view-model factory.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.torrovo.ngtc.settings.view.AlternativeNumberOptionsDialog;
import com.torrovo.ngtc.settings.view.CallForwardingFragment;
import com.torrovo.ngtc.settings.viewmodel.CallForwardingViewModel;

public final class FragmentValueSupplier implements Function0 {
    public final int type;
    public final Fragment fragment;

    /**
     * The type must match the fragment's class: 0 needs an AlternativeNumberOptionsDialog and
     * anything else a CallForwardingFragment, or invoke throws ClassCastException.
     */
    public FragmentValueSupplier(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        CallForwardingViewModel.ViewModelFactory viewModelFactory;
        switch (this.type) {
            case 0:
                return ((AlternativeNumberOptionsDialog) this.fragment).getString(ResourceIds2.res_InvalidNumber);
            default:
                viewModelFactory = ((CallForwardingFragment) this.fragment).viewModelFactory;
                if (viewModelFactory != null) {
                    return viewModelFactory;
                }
                // An unset factory is reported as an uninitialized "callForwardingFactory"; the
                // throw null after it means the method needs no return value on this path.
                LateinitChecks.throwUninitialized("callForwardingFactory");
                throw null;
        }
    }
}
