package com.torrovo.ngtc.settings.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.ContactRepository
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.CredentialStore
import unnamed.ProviderHolder
import unnamed.ValueProvider

class ContactsSettingsViewModel(
    val settingsManager: SettingsManager,
    private val dispatchers: AppDispatchers,
    val securePreferences: CredentialStore,
    private val localUserProfileRepository: LocalUserProfileRepository,
    val contactRepository: ContactRepository,
    private val msalSessionProvider: MSALSessionProvider
) : BaseViewModel(
    dispatchers = dispatchers
) {
    class Factory(provider: ValueProvider<ContactsSettingsViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<ContactsSettingsViewModel>(provider)

    private val exchangeOnlineEnabled = MutableStateFlow(false)
    private val exchangeOnPremEnabled = MutableStateFlow(false)
    private val isBusy = MutableStateFlow(false)
    private val email = MutableStateFlow("")

    /** Whether Google contacts are connected, as the contacts screen last read it from the settings. */
    val googleContactsEnabled = MutableStateFlow(false)

    val exchangeOnlineState = exchangeOnlineEnabled.asStateFlow()
    val exchangeOnPremState = exchangeOnPremEnabled.asStateFlow()


    /**
     * Reads the setting's value once and does not follow later changes.
     */
    fun loadExchangeOnPrem() {
        exchangeOnPremEnabled.value = settingsManager.isExchangeOnPrem.value
    }

    fun updateExchangeOnline(isSwitched: Boolean, activity: FragmentActivity) {
        Log.i("LogSettingsFragment", "updateExchangeOnline(): isSwitched = $isSwitched")
        launch {
            // Turning on signs in first (an existing token is dropped so that a new one is
            // acquired; the result goes to msalResponseListener, and the client id is null when
            // there is no local user), then stores the setting and marks the screen busy before
            // the contact sync.
            if (isSwitched) {
                if (msalSessionProvider.isAuthenticationTokenGranted()) {
                    msalSessionProvider.clearAuthenticationToken()
                }
                msalSessionProvider.acquireAuthenticationToken(activity, msalResponseListener, null, localUserProfileRepository.getLocalUser()?.exchangeOnlineClientId, null)
                settingsManager.setExchangeOnlineEnabled(true)
                // The screen's state follows at once (its own reload runs before this coroutine).
                loadExchangeOnline()
                isBusy.value = true

                contactRepository.syncAll()

            } else {
                // Turning off only starts the MSAL sign-out. The listener below then writes the
                // setting when the result comes back.
                msalSessionProvider.signOut(activity, msalResponseListener)
            }
        }
    }
    /**
     * On success the account email is stored, as an empty string when null, and the online state
     * is reloaded. Cancel and clear both store the setting as disabled; a clear (the sign-out)
     * reloads the online state too.
     */
    private val msalResponseListener: MSALResponseListener = object : MSALResponseListener {
        override fun onAuthenticationSuccess(emailAddress: String?) {
            Log.i("LogSettingsFragment", "onAuthenticationSuccess()")
            settingsManager.setExchangeOnlineEnabled(true)
            email.value = emailAddress ?: ""
            securePreferences.saveExchangeOnlineEmail(email.value)
            loadExchangeOnline()
        }

        override fun onAuthenticationCancel() {
            Log.i("LogSettingsFragment", "onAuthenticationCancel()")
            settingsManager.setExchangeOnlineEnabled(false)
            loadExchangeOnline()
        }

        override fun onAuthenticationClear() {
            Log.i("LogSettingsFragment", "onAuthenticationClear()")
            settingsManager.setExchangeOnlineEnabled(false)
            loadExchangeOnline()
        }

    }

    /**
     * Properties initialise in declaration order, so this block has to stay below the state flows
     * it writes to.
     */
    init {
        loadExchangeOnline()
        loadExchangeOnPrem()
    }

    fun loadExchangeOnline() {
        exchangeOnlineEnabled.value = settingsManager.isExchangeOnline.value
    }
}
