/*
 * Holds the drawer's state as flows the screen collects. It runs its work as coroutines in its own
 * scope, since BaseViewModel is the CoroutineScope that launch and stateIn use here. loadState
 * must be called to fill localUser and the agent state. After that, user updates arrive from the
 * event bus through onLocalUserUpdated, and init watches the on-call state for the whole life of
 * the view model. The public actions only launch the top-level steps of the same name.
 */
package com.galdeto.unify.drawer

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AppFiles
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.SettingsRepository
import com.torrovo.circuit.daggercore.providers.SignOutHelper
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sessionstore.SessionStore
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import unnamed.AgentAvailability
import unnamed.AppDispatchers
import unnamed.BaseViewModel
import unnamed.ProviderHolder
import unnamed.UserRecord
import unnamed.ValueProvider
import com.galdeto.unify.drawer.composeReportIssueEmail as sendReportIssueEmail
import com.galdeto.unify.drawer.onAgentGroupSwitchClicked as sendAgentGroupSwitch

/**
 * The drawer's state: the local user with the line under the name, the hunt-group agent state, and
 * the report-issue email. The steps it runs stand in the files beside it (loadLocalUser,
 * updateLocalUser, getGlobalAgent, updateAgentState, onAgentGroupSwitchClicked,
 * observeIsOnCallChanges, composeReportIssueEmail).
 */
class DrawerMenuViewModel(
    internal val settingsRepository: SettingsRepository,
    internal val localUserProfileRepository: LocalUserProfileRepository,
    internal val callStateProvider: CallManager,
    registrationManager: RegistrationManager,
    private val signOutHelper: SignOutHelper,
    internal val appResources: AppResources,
    internal val fileProvider: AppFiles,
    internal val supportConfig: SessionStore,
    private val eventBus: EventBus,
    appDispatchers: AppDispatchers
) : BaseViewModel(appDispatchers) {

    /**
     * What a finished log dump is for: shared by email, saved where the user chose, or nothing yet.
     */
    enum class SaveLogsMode {
        NONE,
        SHARE,
        SAVE_TO_DISK
    }

    /**
     * The only event carries the log attachment, the body text and the recipient addresses for the
     * report email.
     */
    sealed class Event {
        class ReportIssueEmailEvent(
            val attachmentUri: Uri,
            val message: String,
            val email: Array<String>
        ) : Event()
    }

    /**
     * A plain var, not a flow, so nothing is notified when it changes; it starts at NONE.
     */
    var saveLogsMode = SaveLogsMode.NONE

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit waits
     * for slow collectors.
     */
    val events = MutableSharedFlow<Event>()

    /**
     * While this is null, isOsvOrOsbiz, isOsbiz and checkIfUserOS4K return null.
     */
    val localUser = MutableStateFlow<User?>(null)

    /**
     * Written only by notifyUserChanged; the screen reads it through statusTextState.
     */
    private val statusText = MutableStateFlow<String?>(null)
    val statusTextState: StateFlow<String?> = statusText.asStateFlow()

    /**
     * Set once the user turns out to be an OSV, OS4K or OSBiz CTI user.
     */
    val isAgentSupported = MutableStateFlow(false)
    /**
     * Feeds the availability half of agentStatusFlow.
     */
    val agentState = MutableStateFlow(false)
    val userIsAgent = MutableStateFlow(false)

    /**
     * The agent's status line of OSV and OSBiz users: available or not, and whether on a call.
     */
    val agentStatusFlow: StateFlow<AgentAvailability> = combine(agentState, callStateProvider.isOnCallFlow) { available, onCall ->
        AgentAvailability(available, onCall)
    }.stateIn(this, SharingStarted.Eagerly, AgentAvailability.Initial)

    /**
     * Set true by applyGroupSupport and never reset here, so the screen can tell that the first
     * agent lookup has finished.
     */
    private val agentInfoLoaded = MutableStateFlow(false)
    val agentInfoLoadedState: StateFlow<Boolean> = agentInfoLoaded.asStateFlow()
    /**
     * applyGroupSupport always sets agentLayoutVisible and agentStatusButtonVisible as opposites;
     * both are false before it runs.
     */
    private val agentLayoutVisible = MutableStateFlow(false)
    val agentLayoutVisibleState: StateFlow<Boolean> = agentLayoutVisible.asStateFlow()
    private val agentStatusButtonVisible = MutableStateFlow(false)
    val agentStatusButtonVisibleState: StateFlow<Boolean> = agentStatusButtonVisible.asStateFlow()

    /**
     * Connected while the client is registered or connected; the agent state can only be changed then.
     */
    val isConnected: StateFlow<Boolean> = registrationManager.registrationState
        .map { isConnectedState(it) }
        .stateIn(this, SharingStarted.Eagerly, isConnectedState(registrationManager.registrationState.value))

    /**
     * Registers for onLocalUserUpdated and starts watching the on-call state; onCleared
     * unregisters, so no more events reach a cleared view model.
     */
    init {
        eventBus.register(this)
        launch { observeIsOnCallChanges() }
    }

    override fun onCleared() {
        eventBus.unregister(this)
        super.onCleared()
    }

    /**
     * One coroutine, so getGlobalAgent starts only after loadLocalUser has returned.
     */
    fun loadState() {
        launch {
            loadLocalUser()
            getGlobalAgent()
        }
    }

    /**
     * Fetches the agent state again without reloading the user.
     */
    fun refreshAgentState() {
        launch { getGlobalAgent() }
    }

    /**
     * The import alias is needed: inside the class a plain onAgentGroupSwitchClicked call would
     * resolve to this member, not to the top-level step.
     */
    fun onAgentGroupSwitchClicked(enable: Boolean) {
        launch { sendAgentGroupSwitch(enable) }
    }

    /**
     * The alias is needed here for the same reason as in onAgentGroupSwitchClicked.
     */
    fun composeReportIssueEmail(logFile: File) {
        launch { sendReportIssueEmail(logFile) }
    }

    fun logout() {
        Log.i(TAG, "logout")
        signOutHelper.signOut()
    }

    /**
     * Returns null without a user. A null flag counts as false, so true needs isOSV or
     * isOsBizCTIEnabled to be exactly true.
     */
    fun isOsvOrOsbiz(): Boolean? = localUser.value?.let { it.isOSV == true || it.isOsBizCTIEnabled == true }

    /**
     * Passes the nullable flag through: null means either no user or an unset flag.
     */
    fun isOsbiz(): Boolean? = localUser.value?.isOsBizCTIEnabled

    fun checkIfUserOS4K(): Boolean? = localUser.value?.isOS4K

    /**
     * The line under the user's name shows the user's phone number.
     */
    internal fun notifyUserChanged() {
        // Null when there is no user or the user has no phone number.
        statusText.value = localUser.value?.phoneNumber
    }

    /**
     * With per-group agent states the agent layout leads to the hunt groups; without them the switch
     * sets the one global agent state.
     */
    internal fun applyGroupSupport(isGroupSupported: Boolean, state: Boolean) {
        // With isGroupSupported true, the layout shows and the status button hides; false does the
        // opposite. agentInfoLoaded is set either way.
        Log.i(TAG, "applyGroupSupport isGroupSupported = $isGroupSupported, state = $state")
        agentLayoutVisible.value = isGroupSupported
        agentStatusButtonVisible.value = !isGroupSupported
        agentInfoLoaded.value = true
    }

    @Subscribe
    fun onLocalUserUpdated(event: UserRecord) {
        // Bus events without a user are ignored; the update runs in a coroutine, not in the
        // posting call.
        val user = event.user ?: return
        launch { updateLocalUser(user) }
    }

    /**
     * Only REGISTERED and CONNECTED count as connected; every other state is disconnected.
     */
    private fun isConnectedState(state: RegistrationState) =
        state == RegistrationState.REGISTERED || state == RegistrationState.CONNECTED

    /**
     * Each create overload, including the KClass one, goes to the same ProviderHolder, so every
     * ViewModelProvider path builds the model the same way.
     */
    class Factory(provider: ValueProvider<DrawerMenuViewModel>) : ViewModelProvider.Factory {
        private val holder = ProviderHolder<DrawerMenuViewModel>(provider)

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

    private companion object {
        const val TAG = "DrawerMenuViewModel"
    }
}
