/*
 * Supplier whose kind picks what it returns: kinds 0, 1 and 2 return an injected view model
 * factory from a CallParticipantsFragment, ContactsSettingsFragment or MainActivity. Any other
 * kind returns the owner itself as a ViewModelOwner. An unset factory ends in an uninitialized
 * property exception instead of a null return.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.CallParticipantsFragment;
import com.torrovo.ngtc.activecall.viewmodel.CallParticipantsViewModel;
import com.torrovo.ngtc.main.MainActivity;
import com.torrovo.ngtc.main.MainVM;
import com.torrovo.ngtc.settings.view.ContactsSettingsFragment;
import com.torrovo.ngtc.settings.viewmodel.google.SignInGoogleViewModel;

public final class ViewModelFactoryGetter implements Function0 {
    public final int kind;
    public final Object owner;

    /**
     * The constructor takes owner first and kind second.
     */
    public ViewModelFactoryGetter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object target = this.owner;
                CallParticipantsFragment fragment = (CallParticipantsFragment) target;
                CallParticipantsViewModel.Factory factory = fragment.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                // This call always throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("callParticipantsViewModelFactory");
                throw null;

            case 1:
                target = this.owner;
                ContactsSettingsFragment fragment2 = (ContactsSettingsFragment) target;
                SignInGoogleViewModel.Factory factory2 = fragment2.signViewModelFactory;
                if (factory2 != null) {
                    return factory2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("signViewModelFactory");
                throw null;

            case 2:
                target = this.owner;
                MainVM.MainVMFactory mainVMFactory = ((MainActivity) target).mainVmFactory;
                if (mainVMFactory != null) {
                    return mainVMFactory;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mainVMFactory");
                throw null;

            default:
                // An owner that is not a ViewModelOwner fails here with a ClassCastException.
                return (ViewModelOwner) this.owner;
        }
    }
}
