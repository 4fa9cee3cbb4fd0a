/*
 * Picks the cell device for a call. It records the phone number and CallDevices.CELL on the
 * profile fragment, sets the loading state to false, and then asks the fragment to place the call.
 */
package unnamed;

import com.galdeto.unify.profile_page.profiles.ProfilePageFragment;
import com.torrovo.ngtc.callrouting.CallDevices;

public final class SelectCellDeviceAction implements tx2 {
	public SelectCellDeviceAction(lp4 loadingState, ProfilePageFragment fragment, String str) {
		this.fragment = fragment;
		this.phoneNumber = str;
		this.loadingState = loadingState;
	}

	@Override
	public final Object invoke() {
		String str = this.phoneNumber;
		ProfilePageFragment fragment = this.fragment;
		// The fragment's fields are set before makeCall runs, so they already hold this number and
		// device during the call.
		fragment.phoneNumber = str;
		fragment.callDevice = CallDevices.CELL;
		this.loadingState.setValue(false);
		fragment.makeCall(str, CallDevices.CELL);
		return dn7.a;
	}

	public final ProfilePageFragment fragment;
	public final String phoneNumber;
	public final lp4 loadingState;
}
