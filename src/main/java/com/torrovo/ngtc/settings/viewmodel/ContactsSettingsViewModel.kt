package com.torrovo.ngtc.settings.viewmodel

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.log.Log

import kotlinx.coroutines.launch

class ContactsSettingsViewModel(
    private val settingsManager: SettingsManager,
    private val localUserProfileRepository: LocalUserProfileRepository,
    private val msalSessionProvider: MSALSessionProvider,
    private val msalResponseListener: MSALResponseListener
) : ViewModel() {



    fun updateExchangeOnline(isChecked: Boolean, sourceActivity: Activity) {
        viewModelScope.launch {

            try {
                // Turning the option off disables the setting and clears the token without
                // requesting a new one.
                if (!isChecked) {
                    settingsManager.exchangeOnlineEnabled = false
                    msalSessionProvider.clearAuthenticationToken()
                    return@launch
                }

                // An existing token is dropped so that a new one is acquired.
                if (msalSessionProvider.isAuthenticationTokenGranted) {
                    msalSessionProvider.clearAuthenticationToken()
                }
            } catch (e: Exception) {
                // If clearing the token fails, no new token is requested.
                Log.e("LogSettingsFragment", e)
                return@launch
            }


            try {
                // The client id is null when there is no local user. A failure here is only
                // logged, and the result goes to msalResponseListener.
                msalSessionProvider.acquireAuthenticationToken(sourceActivity, msalResponseListener, null, localUserProfileRepository.getLocalUser()?.exchangeOnlineClientId, null)
            } catch (e: Exception) {
                Log.e("LogSettingsFragment", e)
            }

        }
    }


}
