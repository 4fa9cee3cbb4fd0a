package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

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

    /**
     * action 0 expects a CallMenuDialogFragment and any other value a ContactsSettingsFragment;
     * otherwise the cast throws.
     */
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
                // The listener is optional, and the dialog is dismissed either way.
                if (callMenuListener != null) {
                    callMenuListener.onDeskPhoneClicked();
                }
                callMenuDialogFragment.dismiss();
                break;
            default:
                Log.i("ContactsSettingsFragment", "googleContactsConnectButton: OnClick");
                ContactsSettingsFragment contactsSettingsFragment = (ContactsSettingsFragment) this.fragment;
                // The button's current label decides the direction. The Disconnect text means
                // connected; any other label starts sign-in.
                if (Intrinsics.areEqual(contactsSettingsFragment.getBinding().googleContactsConnectButton.getText(), contactsSettingsFragment.getString(StringIds.res_Disconnect))) {
                    contactsSettingsFragment.removeSetting("IS_GOOGLE_CONTACT");
                    ((SettingsVM) contactsSettingsFragment.settingsViewModel.getValue()).updateGoogleContactsButton();
                    // Copies the repository's current flag into the view model after the setting
                    // has been removed.
                    ContactsSettingsViewModel contactsViewModel = contactsSettingsFragment.getContactsViewModel();
                    Object value = contactsViewModel.settingsRepository.isGoogleContacts().getValue();
                    contactsViewModel.googleContactsEnabled.setValue(value);
                    contactsSettingsFragment.getContactsViewModel().settingsRepository.disconnectFromGoogle();
                    SignInGoogleViewModel signInGoogleViewModel = (SignInGoogleViewModel) contactsSettingsFragment.signInViewModel.getValue();
                    // Sign-out is asynchronous, and the callback runs only if the future completes
                    // normally.
                    CompletableFuture future = signInGoogleViewModel.googleRepository.signOutFromGoogle();
                    ActionCallback callback = new ActionCallback(signInGoogleViewModel, 1);
                    future.thenAccept(new ConsumerAdapter(callback, 1));
                } else {
                    PermissionLauncher<Integer> permissionLauncher = contactsSettingsFragment.authResultLauncher;
                    // authResultLauncher must be set before any click, or this throws.
                    if (permissionLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authResultLauncher");
                        throw null;
                    }
                    permissionLauncher.launch(1);
                    break;
                }
                break;
        }
    }
}
