/*
 * Lazily supplies one of two values, chosen by the kind given at construction. Kind 0 reads a
 * Boolean from a StateHolder. Any other kind returns the view-model factory held by a
 * ClientInfoFragment.
 */
package unnamed;

import com.galdeto.unify.clientinfo.view.ClientInfoFragment;
import com.galdeto.unify.clientinfo.viewmodel.ClientInfoViewModel;

public final class ClientInfoFactoryProvider implements NoArgFunction {

    public final int kind;

    public final Object target;

    public ClientInfoFactoryProvider(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special-cased; kinds 1, 2 or any other number all take the fragment branch.
        switch (this.kind) {
            case 0:
                return (Boolean) ((StateHolder) this.target).getValue();
            default:
                ClientInfoFragment clientInfoFragment = (ClientInfoFragment) this.target;
                ClientInfoViewModel.ClientInfoViewModelFactory clientInfoViewModelFactory = clientInfoFragment.viewModelFactory;
                if (clientInfoViewModelFactory != null) {
                    return clientInfoViewModelFactory;
                }
                // If throwUninitialized ever returned, the throw null below would raise
                // NullPointerException, so a null factory is never returned.
                LateinitChecks.throwUninitialized("clientInfoViewModelFactory");
                throw null;
        }
    }
}
