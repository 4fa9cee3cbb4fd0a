/*
 * Keeps settings-screen state in state flows: a telephony-connected flag, the local user and a
 * username. On construction it starts collecting the telephony state into the flag, loads the
 * local user on the IO dispatcher, and sets the flag once from the current telephony state. Two
 * event-bus handlers replace the local user whenever their event carries a non-null user. The
 * nested factory hands view model creation to a ProviderHolder built from a ValueProvider.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.registrationmanager.TelephonyState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import unnamed.ValueProvider
import unnamed.ProviderHolder
import org.greenrobot.eventbus.Subscribe
import unnamed.UserEvent
import unnamed.UserRecord
import androidx.lifecycle.ViewModel

class SettingsVM constructor(val settingsManager: SettingsManager, val telephonyConnectivityManager: TelephonyConnectivityManager, val dispatchers: AppDispatchers, val featureChecker: FeatureChecker, val localUserProfileRepository: LocalUserProfileRepository, val sessionStore: SessionStore, contactsSettingsViewModel: ContactsSettingsViewModel) : BaseViewModel(dispatchers) {

  // A flow containing the current connectivity state
  private val telephonyConnected = MutableStateFlow(true)
  val telephonyConnectedFlow = telephonyConnected.asStateFlow()

  /**
   * Read once at construction, so later changes to isLabEnabled are not reflected in this value.
   */
  val labEnabled = settingsManager.isLabEnabled.value

  // flow containing the local user
  private val localUser = MutableStateFlow<User?>(null)
  val localUserFlow = localUser.asStateFlow()

  val usernameFlow = MutableStateFlow("").asStateFlow()

  init {

    // subscribe to telephony connectivity state
    launch {
      telephonyConnectivityManager.telephonyState.collect { state ->
        telephonyConnected.value = when (state) {
          TelephonyState.IDLE -> false
          TelephonyState.CONNECTED -> true
          TelephonyState.TELEPHONY_DOWN -> false
          TelephonyState.RECONNECTING -> false
        }
      }
    }

    Log.i("SettingsVM", "loadLocalUser")
    // The repository lookup runs on the IO dispatcher, and StateFlow.value can be assigned from
    // that thread.
    launch(dispatchers.io) {
      localUser.value = localUserProfileRepository.getLocalUser()
    }

    // Sets the flag from the current telephony state.
    updateTelephonyOption()
  }

  /**
   * The flag passed is always false, so calling this turns the setting off rather than toggling
   * it.
   */
  fun updateExchangeOnPremButton() {
    launch {
      settingsManager.setExchangeOnPremEnabled(false, "")
    }
  }

  fun updateGoogleContactsButton() {
    launch {
      // As with the Exchange button, this only ever disables the setting.
      settingsManager.setGoogleContactsEnabled(false)
    }
  }

  fun updateTelephonyOption() {
    launch {
      // Gives the same result as the collector above for the current value.
      telephonyConnected.value = telephonyConnectivityManager.telephonyState.value == TelephonyState.CONNECTED
    }
  }

  @Subscribe fun onLocalUserInitialized(event: UserEvent) {
    Log.i("SettingsVM", "onLocalUserInitialized")
    // update local user
    val user = event.user ?: return
    Log.d("SettingsVM", "updateLocalUser")
    launch {
      localUser.value = user
    }

  }

  @Subscribe fun onLocalUserUpdated(event: UserRecord) {
    Log.i("SettingsVM", "onLocalUserUpdated")
    // update local user
    val user = event.user ?: return
    Log.d("SettingsVM", "updateLocalUser")
    launch {
      localUser.value = user
    }
  }

  /**
   * All three create overloads forward to the holder.
   */
  class ViewModelFactory constructor(creator: ValueProvider<SettingsVM>) : ViewModelProvider.Factory {
    val holder = ProviderHolder<SettingsVM>(creator)
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return holder.create(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
      return holder.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
      return holder.create(modelClass, extras)
    }
  }
}
