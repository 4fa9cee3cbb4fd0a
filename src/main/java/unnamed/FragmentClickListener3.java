/*
 * One click listener serves two fragments, chosen by the action code. Action 0 forwards the
 * alternative-number tap from a call menu dialog to its listener's onDeskPhoneClicked and then
 * dismisses the dialog. Any other value toggles the Google contacts connection on the contacts
 * settings screen. The button's current label sets the direction: if it reads the Disconnect
 * string, the flow disconnects and signs out; otherwise it launches sign-in.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.dialpad.ui.CallMenuDialogFragment;
import com.torrovo.ngtc.settings.view.ContactsSettingsFragment;
import com.torrovo.ngtc.settings.viewmodel.ContactsSettingsViewModel;
import com.torrovo.ngtc.settings.viewmodel.SettingsVM;
import com.torrovo.ngtc.settings.viewmodel.google.SignInGoogleViewModel;

import java.util.concurrent.CompletableFuture;

public final class FragmentClickListener3 implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentClickListener3(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CallMenuDialogFragment.CallMenuListener callMenuListener;
        switch (this.action) {
            case 0:
                Log.u("CallMenuDialogFragment", "onAlternativeNumberClicked");
                CallMenuDialogFragment callMenuDialogFragment = (CallMenuDialogFragment) this.fragment;
                callMenuListener = callMenuDialogFragment.listener;
                // With no listener set, nothing is forwarded, but the dialog is still dismissed.
                if (callMenuListener != null) {
                    callMenuListener.onDeskPhoneClicked();
                }
                callMenuDialogFragment.dismiss();
                break;
            default:
                Log.i("ContactsSettingsFragment", "googleContactsConnectButton: OnClick");
                ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.fragment;
                // Both sides come from the same string resource, so the comparison holds in any
                // locale.
                if (Intrinsics.areEqual(contactsSettingsFragment.getRequiredBinding().googleContactsConnectButton.getText(), contactsSettingsFragment.getString(ResourceIds2.res_Disconnect))) {
                    contactsSettingsFragment.showDeleteFavoritesDialog("IS_GOOGLE_CONTACT");
                    contactsSettingsFragment.getSettingsVM().updateGoogleContactsButton();
                    ContactsSettingsViewModel contactsViewModel = contactsSettingsFragment.getContactsVM();
                    // Read before disconnectFromGoogle runs, so the view model gets the value held
                    // at that moment.
                    Boolean value = contactsViewModel.getSettingsManager().isGoogleContacts().getValue();
                    contactsViewModel.getGoogleContactsEnabled().setValue(value);
                    contactsSettingsFragment.getContactsVM().getSettingsManager().disconnectFromGoogle();
                    SignInGoogleViewModel signInGoogleViewModel = contactsSettingsFragment.getSignInVM();
                    CompletableFuture<Boolean> future = signInGoogleViewModel.getGoogleRepository().signOutFromGoogle();
                    // Sign-out is asynchronous; onSignOutFinished runs once the future completes,
                    // on the thread that completes it or right here if it is already done.
                    future.thenAccept(signInGoogleViewModel::onSignOutFinished);
                } else {
                    ActivityResultLauncher<Integer> permissionLauncher = contactsSettingsFragment.signInLauncher;
                    // An unset launcher throws UninitializedPropertyAccessException naming
                    // "authResultLauncher"; the throw after that call is never reached.
                    if (permissionLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authResultLauncher");
                        throw null;
                    }
                    // The launcher is started with the input value 1.
                    permissionLauncher.launch(1);
                    break;
                }
                break;
        }
    }
}
