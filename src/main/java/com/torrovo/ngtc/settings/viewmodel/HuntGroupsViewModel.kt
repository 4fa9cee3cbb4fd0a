/*
 * Holds a settings screen's hunt group list and local user as state flows, and derives agent
 * availability from that list combined with the call manager's on-call flag. The list is reloaded
 * from the settings repository when getHuntGroups runs, when the event bus delivers an agent-ready
 * or call event, and after a successful per-group switch. The bus registration made at
 * construction is undone in onCleared, so the subscriber methods only run while the view model is
 * alive. The user is read once at construction.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.SettingsRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.user.User
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.mirivio.protobuf.call.HuntGroupData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AgentAvailability
import unnamed.BaseViewModel
import unnamed.BooleanUserEvent
import unnamed.CallEventWrapper
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.agentAvailabilityOf
import unnamed.ValueProvider

private const val TAG = "HuntGroupsViewModel"

class HuntGroupsViewModel(
     val settingsRepo: SettingsRepository,
     appDispatchers: AppDispatchers,
    val eventBus: EventBus,
    val callManager: CallManager
) : BaseViewModel(appDispatchers) {

    /**
     * Single writable source for the list: getHuntGroups and onHuntGroupSwitchClick write it, and
     * the combine below reads it.
     */
    private val huntGroups: MutableStateFlow<List<HuntGroupData>> = MutableStateFlow(emptyList())
    val huntGroupsState: StateFlow<List<HuntGroupData>> =
        huntGroups.asStateFlow()
    val isOnCall: StateFlow<Boolean> = callManager.isOnCallFlow

    private val user: MutableStateFlow<User?> = MutableStateFlow(null)
    val userState: StateFlow<User?> = user.asStateFlow()

    /**
     * Recomputed whenever either the list or the call flag changes. The upstream stays active for
     * 5000 ms after the last subscriber leaves, and readers see Initial until the first combined
     * value arrives.
     */
    val isAgentAvailability: StateFlow<AgentAvailability> =
        combine(huntGroups, callManager.isOnCallFlow) { huntGroups, isOnCall ->
            Log.i(TAG, "huntGroups ${huntGroups.size}" + "isOnCall $isOnCall")
            agentAvailabilityOf(huntGroups, isOnCall)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AgentAvailability.Initial)

    init {
        // Pairs with unregister in onCleared.
        eventBus.register(this)
        Log.i(TAG, "loadLocalUser")
        launch(Dispatchers.IO) {
            // userState stays null until this load finishes, and remains null if the repository
            // returns null.
            user.value = settingsRepo.getUser()
        }
    }

    fun getHuntGroups() {
        launch {
            // A null result replaces the list with an empty one, whereas onHuntGroupSwitchClick
            // keeps the old list on null.
            val groups = settingsRepo.getHuntGroupList() ?: emptyList()
            huntGroups.value = groups
            Log.i(TAG, "getHuntGroups ${groups.size}")
        }
    }

    /**
     * Passes null instead of a group's pilotDn, ignores the returned result and does not reload
     * the list.
     */
    fun onAgentGroupSwitchClicked(enable: Boolean) {
        launch {
            Log.i(TAG, "onAgentGroupSwitchClicked")
            settingsRepo.setAgentState(enable, null)
        }
    }

    fun onHuntGroupSwitchClick(huntGroup: HuntGroupData?, isReady: Boolean) {
        Log.i(TAG, "onHuntGroupSwitchClick - isOnCall : ${isOnCall.value}")
        launch {
            try {
                Log.i(TAG, "onHuntGroupSwitchClick - isReady=$isReady")
                // A false result ends the coroutine with the list unchanged; a null huntGroup
                // sends a null pilotDn.
                if (!settingsRepo.setAgentState(isReady, huntGroup?.pilotDn)) return@launch
                // A null reload keeps the previous list rather than clearing it.
                settingsRepo.getHuntGroupList()?.let {
                    huntGroups.value = it
                }
            } catch (e: Exception) {
                Log.e(TAG, e)
            }
        }
    }

    @Subscribe
    fun onAgentStateReadyEvent(event: BooleanUserEvent) {
        // The event's flag is only logged; the list itself is reloaded from the repository.
        getHuntGroups()
        Log.i(TAG, "onEvent: AgentStateReadyEvent, isAgentReady = ${event.isAgentReady}")
    }

    @Subscribe
    fun onCallStateChanged( event: CallEventWrapper) {
        Log.i(TAG, "onCallStateChanged - Agent isOnCall : ${isOnCall.value}")
        getHuntGroups()
    }

    /**
     * Only logs the state; MAIN_ORDERED queues delivery on the main thread rather than running it
     * inside the post call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onConnectivityStateChanged(event: RegistrationStateEvent) {
        Log.d(TAG, "state=${event.state}")
    }

    override fun onCleared() {
        // Without this, the bus would keep calling the subscriber methods after the view model is
        // cleared.
        eventBus.unregister(this)
        super.onCleared()
    }

    /**
     * Every create overload forwards to a ProviderHolder that wraps the given provider.
     */
    class ViewModelFactory(provider: ValueProvider<HuntGroupsViewModel>) : ViewModelProvider.Factory {
         private val delegate = ProviderHolder<HuntGroupsViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return delegate.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return delegate.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return delegate.create(modelClass, extras)
        }
    }

}
