/*
 * Handles clicks for two fragments, chosen by the action code. Code 0 is the alternative number
 * entry in a call menu dialog, and any other code is the Exchange Online connect button in the
 * contacts settings. The fragment is cast according to that code, so a mismatch throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.dialpad.ui.CallMenuDialogFragment;
import com.torrovo.ngtc.settings.view.ContactsSettingsFragment;
import com.torrovo.ngtc.settings.viewmodel.ContactsSettingsViewModel;

public final class DialogClickListener implements View.OnClickListener {

    public final Fragment fragment;
    public final int action;

    public DialogClickListener(Fragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        switch (this.action) {
            case 0:

                Log.u("CallMenuDialogFragment", "onUnifyPhoneClicked");
                CallMenuDialogFragment callMenuDialogFragment = (CallMenuDialogFragment) this.fragment;
                CallMenuDialogFragment.CallMenuListener callMenuListener = callMenuDialogFragment.listener;

                // The listener may be unset, but the dialog is dismissed either way.
                if (callMenuListener != null) {
                    callMenuListener.onAlternativeNumberClicked();
                }
                callMenuDialogFragment.dismiss();

                break;
            default: {

                Log.i("ContactsSettingsFragment", "microsoftExchangeOnlineConnectButton: OnClick");
                ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.fragment;

                // equals is true when the button text matches the Connect string; any other text
                // first opens the delete favorites dialog for EXCHANGE_ONLINE.
                boolean equals = Intrinsics.areEqual(contactsSettingsFragment.getRequiredBinding().microsoftExchangeOnlineConnectButton.getText(), contactsSettingsFragment.getString(ResourceIds2.res_Connect));
                if (!equals) {
                    contactsSettingsFragment.showDeleteFavoritesDialog("EXCHANGE_ONLINE");
                }

                ContactsSettingsViewModel contactsSettingsViewModel = contactsSettingsFragment.getContactsVM();
                FragmentActivity requireActivity = contactsSettingsFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");

                // The view model gets the same flag, and loadExchangeOnline is called after it in
                // every case.
                contactsSettingsViewModel.updateExchangeOnline(equals, requireActivity);

                contactsSettingsFragment.getContactsVM().loadExchangeOnline();

            }

        }
    }
}
