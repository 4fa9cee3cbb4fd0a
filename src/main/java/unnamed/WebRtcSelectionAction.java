/*
 * Action that clears the loading flag, stores the chosen name as the fragment's phone number,
 * switches its call device to WEB_RTC and places the call through makeCall.
 */
package unnamed;

import com.galdeto.unify.profile_page.profiles.ProfilePageFragment;
import com.torrovo.ngtc.callrouting.CallDevices;

public final class WebRtcSelectionAction implements Function0 {
    public final ProfilePageFragment fragment;
    public final String name;
    public final MutableState loadingState;

    public WebRtcSelectionAction(MutableState mutableState, ProfilePageFragment profilePageFragment, String str) {
        this.fragment = profilePageFragment;
        this.name = str;
        this.loadingState = mutableState;
    }

    @Override
    public final Object invoke() {
        int defaultCode = ProfilePageFragment.DEFAULT_CODE;
        this.loadingState.setValue(Boolean.FALSE);
        String address = this.name;
        ProfilePageFragment profilePageFragment = this.fragment;
        profilePageFragment.phoneNumber = address;
        // The assignment inside the argument list sets callDevice before makeCall runs and passes
        // that same value along.
        profilePageFragment.makeCall(address, profilePageFragment.callDevice = CallDevices.WEB_RTC);
        return Unit.INSTANCE;
    }
}
