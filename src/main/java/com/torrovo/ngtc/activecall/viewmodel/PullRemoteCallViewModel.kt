/*
 * Backs a screen that shows a call active elsewhere and lets the user pull it to this device or
 * close the screen. All displayed data comes from the first call in callManager.currentCalls
 * flagged remote. emitScreenState and showLoadingScreen turn that call into a
 * PullRemoteCallScreenState on screenState, while one-off navigation and toast events go out
 * through events. Coroutines started in init react to pull results, remote-call changes and
 * remote-call events, and an event-bus subscriber rebuilds state when the matching call changes.
 * pullCall shows the loading state and clears autoTerminate, so later remote-call changes stop
 * closing the screen.
 */
package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.avatars.UserAvatarSize
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CallEvent
import unnamed.ColorIds
import unnamed.ColorRes
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderHolder
import unnamed.PullRemoteCallEvent
import unnamed.PullRemoteCallScreenState
import unnamed.PullRemoteCallViewModelProvider
import unnamed.ResourceIds2 as StringResIds
import org.greenrobot.eventbus.Subscribe
import unnamed.UserAvatarInfo
import unnamed.participantDisplayName

/**
 * Registers itself on the event bus in init and unregisters in onCleared, so an instance receives
 * CallEvents for as long as it is not cleared.
 */
class PullRemoteCallViewModel(
    dispatchers: CoroutineDispatchers,
    internal val callManager: CallManager,
    private val appResources: AppResources,
    private val localUserProfileRepository: LocalUserProfileRepository,
    private val phoneCallRepository: PhoneCallRepository,
    private val eventBus: EventBus
) : BaseViewModel(dispatchers) {

    // One-off events emitted by the ViewModel
    private val eventFlow = MutableSharedFlow<PullRemoteCallEvent>()
    /**
     * Built with no replay and no extra buffer, so emit suspends until collectors take the event,
     * and events emitted while nothing collects are lost.
     */
    val events = eventFlow.asSharedFlow()

    // Current screen state
    private val screenStateFlow = MutableStateFlow<PullRemoteCallScreenState>(defaultScreenState())
    /**
     * Starts from defaultScreenState, so collectors see an empty screen until the first launched
     * update assigns a real state.
     */
    val screenState = screenStateFlow.asStateFlow()

    /**
     * Holds the latest canHungUpCall result from emitScreenState, which copies it into
     * isCallTerminateButtonVisible.
     */
    private val hangUpEnabledFlow = MutableStateFlow(false)
    /**
     * Compared case-insensitively with participant user ids to exclude the local user; becomes
     * null when there is no cached local user or it has no telephony id.
     */
    private var localUserId: String? = ""

    // Terminate the screen on remote call updates while no pull is in progress
    private var autoTerminate = true

    init {
        eventBus.register(this)
        // Read before the first emitScreenState is launched, because resolveDisplayName filters
        // participants on this id.
        localUserId = localUserProfileRepository.getCachedLocalUser()?.associatedTelephonyUserID
        emitScreenState()

        launch {
            // true means the call arrived here; false shows an unexpected-error toast, then closes
            // the screen.
            callManager.isPullCallSuccessEvent.collect {
                if (it) {
                    eventFlow.emit(PullRemoteCallEvent.CallPulled)
                } else {
                    eventFlow.emit(PullRemoteCallEvent.ShowToastExtras(StringResIds.res_UnexpectedError))
                    terminateCall()
                }
            }
        }

        launch {
            // Every emission closes the screen, whatever its value, until pullCall clears
            // autoTerminate.
            callManager.isRemoteCall.collect {
                if (autoTerminate) {
                    terminateCall()
                }
            }
        }

        launch {
            // Each remote call event rebuilds the whole state from current call data.
            callManager.remoteCallEvent.collect {
                emitScreenState()
            }
        }
    }

    /**
     * Counts remote participants other than the local user; more than one joins their names with
     * the default ", " separator. Example: participants A, B and the local user give "A, B"; only
     * A and the local user give user.displayName.
     */
    private fun resolveDisplayName(user: User): String {
        val remoteCall = callManager.currentCalls.firstOrNull { it.isRemote == true }
        val participantsCount = remoteCall?.participants?.filterNot {
            it?.userId.equals(localUserId, true)
        }?.count() ?: 0
        val isMergedCall = participantsCount > 1

        return if (isMergedCall) {
            remoteCall?.participants?.filterNot {
                it?.userId.equals(localUserId, true)
            }?.map {
                // Null participant entries become empty strings in the joined name.
                it?.let { participant -> participantDisplayName(participant) } ?: ""
            }?.joinToString(transform = { it }) ?: ""
        } else {
            user.displayName ?: ""
        }
    }

    /**
     * Uses callManager.isMergedCall for the merge decision, not the participant count used by
     * resolveDisplayName.
     */
    private fun resolvePhoneLabel(user: User): String {
        val remoteCall = callManager.currentCalls.firstOrNull { it.isRemote == true }
        return if (callManager.isMergedCall(remoteCall)) {
            appResources.getString(StringResIds.res_MergedCall)
        } else {
            user.phoneNumber ?: ""
        }
    }

    /**
     * Builds the "pulling" state: the pull button is hidden and the terminate button shown
     * regardless of canHungUpCall. It falls back to the default state when there is no remote call
     * or peer user.
     */
    internal fun showLoadingScreen() {
        launch {
            val remoteCall = callManager.currentCalls.firstOrNull { it.isRemote == true }
            val user = remoteCall?.peerUser

            val newState = if (user != null) {
                PullRemoteCallScreenState(
                    title = appResources.getString(StringResIds.res_PullingCall) + "...",
                    titleColorId = ColorRes.text_color_primary,
                    callName = resolveDisplayName(user),
                    callNumber = resolvePhoneLabel(user),
                    userAvatarInfo = UserAvatarInfo(
                        user.initials,
                        user.avatarColor,
                        UserAvatarSize.AVATAR_88
                    ),
                    isPullButtonVisible = false,
                    isCallTerminateButtonVisible = true,
                    isForwardedTitleVisible = callManager.isRemoteCallForwarded || remoteCall?.redirectingUser?.redirectionType?.name == "callPickedUp",
                    forwardedName = callManager.remoteCallForwardedTitle,
                    isMergedCall = false,
                    callPeerUser = user,
                    redirectingUser = remoteCall?.redirectingUser
                )
            } else {
                defaultScreenState()
            }

            screenStateFlow.value = newState
        }
    }

    /**
     * updatedPeerUser overrides the remote call's peerUser. When call is given, it decides the
     * forwarded flag and title; otherwise both come from callManager.
     */
    private fun emitScreenState(updatedPeerUser: User? = null, call: Call? = null) {
        launch {
            val remoteCall = callManager.currentCalls.firstOrNull { it.isRemote == true }
            val user = updatedPeerUser ?: remoteCall?.peerUser
            val isForwarded =
                call?.let { it.isForwarded() } ?: (callManager.isRemoteCallForwarded)
            // Prefers the redirecting user's display name, then the phone number. Example: a null
            // name and phone "123" give "<forwarded-from text> 123"; if both are empty,
            // callManager.remoteCallForwardedTitle is used.
            var forwardedNumber =
                call?.redirectingUser?.displayName ?: ""
            if (forwardedNumber.isEmpty()) {
                forwardedNumber =
                    call?.redirectingUser?.phoneNumber ?: ""
            }
            // Redirection type "callPickedUp" uses the pickup string formatted with an empty
            // argument; any other type uses the forwarded-from string.
            val notificationTitle =
                if (call?.redirectingUser?.redirectionType?.name == "callPickedUp")
                    appResources.getString(
                        StringResIds.res_CallPickupNotificationSelector,
                        ""
                    ) else appResources.getString(
                        StringResIds.res_ForwardedFrom
                    )
            val title = if (forwardedNumber.isNotEmpty()) {
                "$notificationTitle $forwardedNumber"
            } else {
                callManager.remoteCallForwardedTitle
            }

            user?.displayName
            user?.displayName

            val callId = remoteCall?.callId
            // false when there is no remote call or callId; otherwise phoneCallRepository decides.
            val canHungUpCall = remoteCall?.let { callId?.let { phoneCallRepository.canHungUpCall(it) } } ?: false
            hangUpEnabledFlow.value = canHungUpCall

            val newState = if (user != null) {
                PullRemoteCallScreenState(
                    title = appResources.getString(StringResIds.res_RemoteCall),
                    titleColorId = ColorIds.pull_remote_call_title_text,
                    callName = resolveDisplayName(user),
                    callNumber = resolvePhoneLabel(user),
                    userAvatarInfo = UserAvatarInfo(user.initials, user.avatarColor, UserAvatarSize.AVATAR_88),
                    isPullButtonVisible = callManager.canPullRemoteCall.value,
                    isCallTerminateButtonVisible = hangUpEnabledFlow.value,
                    isForwardedTitleVisible = isForwarded,
                    forwardedName = title,
                    isMergedCall = callManager.isMergedCall(remoteCall),
                    callPeerUser = user,
                    redirectingUser = remoteCall?.redirectingUser
                )
            } else {
                defaultScreenState()
            }

            screenStateFlow.value = newState
        }
    }

    /**
     * Used as the initial value and whenever no peer user can be found.
     */
    private fun defaultScreenState(): PullRemoteCallScreenState = PullRemoteCallScreenState(
        title = "",
        titleColorId = ColorIds.pull_remote_call_title_text,
        callName = "",
        callNumber = "",
        userAvatarInfo = UserAvatarInfo(null, null, UserAvatarSize.AVATAR_88),
        isPullButtonVisible = false,
        isCallTerminateButtonVisible = false,
        isForwardedTitleVisible = false,
        forwardedName = "",
        isMergedCall = false,
        callPeerUser = null,
        redirectingUser = null
    )

    /**
     * User clicked on the call participant name
     */
    fun onNameClick() {
        val remoteCall = callManager.currentCalls.firstOrNull { it.isRemote == true }
        // Unlike resolveDisplayName, this does not filter out the local user, so a count above one
        // may include the local user.
        remoteCall?.participants?.distinct()?.count()?.let {
            if (it > 1) {
                launch {
                    eventFlow.emit(PullRemoteCallEvent.ShowCallParticipants)
                }
            }
        }
    }

    /**
     * Pull the remote call with the given id
     *
     * @param callId id of the remote call to pull
     */
    fun pullCall(callId: String) {
        // The loading state is launched first. autoTerminate is cleared before the pull request,
        // so remote-call changes caused by the pull do not close the screen.
        showLoadingScreen()
        autoTerminate = false
        callManager.pullRemoteCall(callId)
    }

    /**
     * Emits the event that closes the screen
     */
    fun terminateCall() {
        // Only signals the screen to close; nothing here ends the call through callManager.
        launch {
            eventFlow.emit(PullRemoteCallEvent.TerminateCall)
        }
    }

    override fun onCleared() {
        // Unregisters before super so no bus events reach a cleared ViewModel.
        eventBus.unregister(this)
        super.onCleared()
    }

    // === Event Bus ==========================================================

    @Subscribe
    fun onPeerUserUpdatedEvent(event: CallEvent) {
        // Only events whose call id equals the current remote call's id, ignoring case, pass; when
        // both ids are null the check also passes.
        val call = event.call

        // Skip events when the call is not remote
        if (call?.callId.equals(callManager.currentCalls.firstOrNull { it.isRemote == true }?.callId, ignoreCase = true)) {

            call?.toString()
            call?.redirectingUser.toString()
            call?.peerUser?.toString()

            // Without an avatar picture or peer user id, the remote call's own peerUser is kept.
            // Otherwise the event's peerUser replaces it. Example: an event peer with userId "u1"
            // is used as the override.
            if ( // Avatar update
                (call == null || call.peerUser?.hasAvatarPicture != true)
                && // Peer user update
                call?.peerUser?.userId == null
            ) {
                emitScreenState(null, call)
            } else {
                emitScreenState(call?.peerUser, call)
            }
        }
    }

    /**
     * All three create overloads delegate to ProviderHolder, which wraps the injected provider.
     */
    class Factory(provider: PullRemoteCallViewModelProvider) : ViewModelProvider.Factory {
        val providerHolder = ProviderHolder<PullRemoteCallViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T = providerHolder.create(modelClass)

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            providerHolder.create(modelClass, extras)

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
            providerHolder.create(modelClass, extras)
    }
}
