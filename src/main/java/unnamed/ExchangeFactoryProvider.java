/*
 * Supplies the fragment's injected view model factory each time it is invoked.
 */
package unnamed;

import com.torrovo.ngtc.settings.view.MSExchangeOnPremisesConnectFragment;
import com.torrovo.ngtc.settings.viewmodel.MSExchangeOnPremisesConnectViewModel;

public final class ExchangeFactoryProvider implements tx2 {

    public final MSExchangeOnPremisesConnectFragment fragment;

    public ExchangeFactoryProvider(MSExchangeOnPremisesConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        MSExchangeOnPremisesConnectViewModel.Factory factory = this.fragment.viewModelFactory;
        // A null field means the factory was never injected: rn3.m gets the field's label and then
        // throw null raises a NullPointerException, so this path never returns a value.
        if (factory == null) {
            rn3.m("msExchangeOnPremisesConnectFactory");
            throw null;
        }
        return factory;
    }
}
