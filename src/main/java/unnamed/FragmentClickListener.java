/*
 * Click handler shared by two fragments and chosen by kind. Kind 0 treats the fragment as a call
 * menu dialog: it logs the desk phone click, tells the dialog's listener if one is set, and
 * dismisses the dialog. Any other kind treats it as the contacts settings screen, where the
 * Exchange on-premises button either disconnects or opens the connect screen, depending on its
 * label.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import com.torrovo.ngtc.R;
import kotlin.jvm.internal.Intrinsics;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.dialpad.ui.CallMenuDialogFragment;
import com.torrovo.ngtc.settings.view.ContactsSettingsFragment;
import com.torrovo.ngtc.settings.viewmodel.SettingsVM;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    /**
     * The fragment must match the kind, because onClick casts it without a type check.
     */
    public FragmentClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Log.u("CallMenuDialogFragment", "onDeskPhoneClicked");
                // A fragment other than CallMenuDialogFragment throws ClassCastException here.
                CallMenuDialogFragment callMenuDialogFragment = (CallMenuDialogFragment) this.fragment;
                CallMenuDialogFragment.CallMenuListener callMenuListener = callMenuDialogFragment.listener;
                if (callMenuListener != null) {
                    callMenuListener.onDeskPhoneClicked();
                }
                // The dialog is dismissed whether or not a listener was set.
                callMenuDialogFragment.dismiss();
                return;
            // Every nonzero kind lands here, not only 1.
            default:
                Log.i("ContactsSettingsFragment", "microsoftExchangeOnPremConnectButton: OnClick");
                ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.fragment;
                // The button's label acts as the connection state. When it equals the Disconnect
                // string the click disconnects; otherwise it navigates to connect.
                if (Intrinsics.areEqual(contactsSettingsFragment.getRequiredBinding().microsoftExchangeOnPremConnectButton.getText(), contactsSettingsFragment.getString(ResourceIds2.res_Disconnect))) {
                    contactsSettingsFragment.showDeleteFavoritesDialog("EXCHANGE_ON_PREM");
                    contactsSettingsFragment.getSettingsVM().updateExchangeOnPremButton();
                    contactsSettingsFragment.getContactsVM().loadExchangeOnPrem();
                    // The view model refreshes are requested before the settings manager is told
                    // to disconnect.
                    contactsSettingsFragment.getContactsVM().getSettingsManager().disconnectFromMSOnPrem();
                } else {
                    int slide_in_right = R.anim.slide_in_right;
                    int slide_out_right = R.anim.slide_out_right;
                    // Only this branch builds navigation options, giving the connect screen its
                    // slide-in and slide-out animations.
                    NavOptions options = new NavOptions(false, false, -1, false, false, slide_in_right, -1, -1, slide_out_right);
                    NavHostFragment.findNavController(contactsSettingsFragment).navigate(ViewIds2.navMSExchangeOnPremConnect, null, options);
                }
        }
    }
}
