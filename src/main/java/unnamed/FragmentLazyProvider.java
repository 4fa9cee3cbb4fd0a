/*
 * Supplies a value on demand from a fragment; type chooses which fragment class the stored
 * fragment is cast to and which value is read from it. Types 0 to 2 return an injected view-model
 * factory, or a view model built from one. Every other type returns a header map taken from the
 * fragment's arguments. A fragment of the wrong class for its type fails with ClassCastException
 * at the cast.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torrovo.ngtc.activecall.model.CallAction;
import com.torrovo.ngtc.activecall.view.CallsListFragment;
import com.torrovo.ngtc.activecall.view.PullRemoteCallFragment;
import com.torrovo.ngtc.activecall.viewmodel.IncomingCallViewModel;
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel;
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog;
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerViewModel;
import com.torrovo.ngtc.login.view.SsoLoginFragment;

import java.io.Serializable;
import java.util.Map;

public final class FragmentLazyProvider implements tx2 {

    public final int type;

    public FragmentLazyProvider(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                IncomingCallViewModel.ViewModelFactory viewModelFactory = ((CallsListFragment) this.fragment).incomingCallViewModelFactory;
                if (viewModelFactory != null) {
                    return viewModelFactory;
                }
                // If the injected field is still null, rn3.m receives the field's name, and the
                // throw null after it raises NullPointerException should rn3.m return.
                rn3.m("incomingCallViewModelFactory");
                throw null;
            case 1:
                EmergencyCallDisclaimerViewModel.ViewModelFactory viewModelFactory2 = ((EmergencyCallDisclaimerDialog) this.fragment).viewModelFactory;
                if (viewModelFactory2 != null) {
                    return viewModelFactory2;
                }
                rn3.m("emergencyCallDisclaimerVMFactory");
                throw null;
            case 2:
                SharedCallViewModel.Factory.Creator assistedFactory = ((PullRemoteCallFragment) this.fragment).sharedCallVMFactory;
                if (assistedFactory != null) {
                    // Each invoke calls create again, passing CallAction.NONE and a CallDetails
                    // made of empty strings and false.
                    return assistedFactory.create(CallAction.NONE, new CallDetails("", "", false, ""));
                }
                rn3.m("sharedCallVMFactory");
                throw null;
            default:
                SsoLoginFragment ssoLoginFragment = (SsoLoginFragment) this.fragment;
                Serializable serializable = null;
                Bundle arguments = ssoLoginFragment.getArguments();
                // Missing arguments and a missing key both leave obj null, and a value of any type
                // other than Map is dropped here and reported below.
                Serializable obj = arguments != null ? arguments.getSerializable("ADDITIONAL_HTTP_HEADERS_KEY") : null;
                if (obj instanceof Map) {
                    serializable = obj;
                }
                Map map = (Map) serializable;
                if (map != null) {
                    return map;
                }
                // The message names both types: a String stored under the key gives "Expected
                // value type java.util.Map. Actual is java.lang.String", and a missing value ends
                // in "Actual is null".
                StringBuilder sb = new StringBuilder("Expected value type ");
                sb.append(Map.class.getCanonicalName());
                String str = obj != null ? obj.getClass().getCanonicalName() : null;
                sb.append(". Actual is ");
                sb.append(str);
                throw new ClassCastException(sb.toString());
        }
    }

    public final Fragment fragment;
}
