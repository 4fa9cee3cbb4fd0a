/*
 * Builds ContactsSettingsViewModel instances from six injected providers: settings manager,
 * coroutine dispatchers, secure prefs, local user profile, contacts and MSAL session. The
 * constructor only stores the providers, so nothing is resolved at that point. Each call to get
 * reads every provider again and constructs a separate view model from the results. This delays
 * the choice of concrete dependencies until a view model is actually requested, and lets the
 * component that supplies the providers decide their scope.
 */
package unnamed;

import com.torrovo.circuit.daggercore.providers.ContactRepository;
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository;
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider;
import com.torrovo.circuit.daggercore.providers.SettingsManager;
import com.torrovo.ngtc.settings.viewmodel.ContactsSettingsViewModel;

public final class SettingsViewModelFactory implements SharedValue<ContactsSettingsViewModel> {
    public final TelephonySettingsComponent.CoroutineDispatchersProvider dispatchersProvider;
    public final TelephonySettingsComponent.ContactRepositoryProvider contactRepositoryProvider;
    public final TelephonySettingsComponent.LocalUserProfileProvider localUserProfileProvider;
    public final TelephonySettingsComponent.MsalSessionProvider msalSessionProvider;
    public final TelephonySettingsComponent.SecurePrefsProvider credentialStoreProvider;
    public final TelephonySettingsComponent.SettingsManagerProvider settingsManagerProvider;

    /**
     * The parameter order differs from the field order; each argument is stored in the field for
     * its own provider type. The secure prefs provider is kept as credentialStoreProvider because
     * it supplies the CredentialStore.
     */
    public SettingsViewModelFactory(TelephonySettingsComponent.SettingsManagerProvider settingsManagerProvider, TelephonySettingsComponent.CoroutineDispatchersProvider coroutineDispatchersProvider, TelephonySettingsComponent.SecurePrefsProvider securePrefsProvider, TelephonySettingsComponent.LocalUserProfileProvider localUserProfileProvider, TelephonySettingsComponent.ContactRepositoryProvider contactRepositoryProvider, TelephonySettingsComponent.MsalSessionProvider msalSessionProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.dispatchersProvider = coroutineDispatchersProvider;
        this.credentialStoreProvider = securePrefsProvider;
        this.localUserProfileProvider = localUserProfileProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.msalSessionProvider = msalSessionProvider;
    }

    @Override
    public final ContactsSettingsViewModel get() {
        // Providers are read in the same order the ContactsSettingsViewModel constructor takes its
        // arguments, with the dispatchers yielding AppDispatchers and the secure prefs yielding
        // the CredentialStore. A provider that throws stops construction before the view model is
        // created.
        SettingsManager settingsManager = this.settingsManagerProvider.get();
        AppDispatchers coroutineDispatchers2 = this.dispatchersProvider.get();
        CredentialStore credentialStore = this.credentialStoreProvider.get();
        LocalUserProfileRepository localUserProfileRepository = this.localUserProfileProvider.get();
        ContactRepository contactRepository = this.contactRepositoryProvider.get();
        MSALSessionProvider mSALSessionProvider = this.msalSessionProvider.get();
        return new ContactsSettingsViewModel(settingsManager, coroutineDispatchers2, credentialStore, localUserProfileRepository, contactRepository, mSALSessionProvider);
    }
}
