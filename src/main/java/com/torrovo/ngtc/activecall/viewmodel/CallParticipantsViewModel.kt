/*
 * Supplies the participant list of either the current call or the first remote call, without the
 * local user's telephony identity, and keeps a screen-refresh signal and a busy flag in step with
 * it. Both transfer-state changes from the call manager and each participant lookup emit into
 * updateScreenEvents. A second collector clears isBusy on every such emission, so any busy state
 * is released by the next refresh. The telephony user id is read once from the cached profile at
 * construction, so later profile changes are not picked up.
 */
package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.Participant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class CallParticipantsViewModel(
    private val dispatchers: CoroutineDispatchers,
    val callManager: CallManager,
    private val localUserProfileRepository: LocalUserProfileRepository
) : BaseViewModel(dispatchers) {

    /**
     * Set in init from the cached local user, and null when there is no cached user or it has no
     * associated telephony id.
     */
    private var associatedTelephonyUserId: String? = ""

    class Factory constructor(provider: ValueProvider<CallParticipantsViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<CallParticipantsViewModel>(provider)

    /**
     * Has no replay, so values emitted before anyone collects are lost, and emit suspends until
     * every current collector has received the value.
     */
    internal val updateScreenEvents = MutableSharedFlow<Boolean>()

    val updateScreen = updateScreenEvents.asSharedFlow()

    /**
     * The code here only ever sets this to false, once for each emission on updateScreenEvents.
     */
    internal val isBusy = MutableStateFlow(false)
    val isBusyState = isBusy.asStateFlow()

    init {
        associatedTelephonyUserId = localUserProfileRepository.getCachedLocalUser()?.associatedTelephonyUserID
        collectUpdateScreenEvent()
    }

    private fun collectUpdateScreenEvent() {
        launch {
            callManager.isCallTransferred.collect { isTransferred ->
                updateScreenEvents.emit(isTransferred)
            }
        }
        launch {
            updateScreenEvents.collect {
                isBusy.value = false
            }
        }
    }

    fun getParticipants(isRemote: Boolean): ArrayList<Participant?>? {
        Log.i("CallParticipantsViewModel", "getParticipantsAndUpdate, isRemote:$isRemote")
        // For the remote case this is null when no call in currentCalls has isRemote set, which
        // makes the result null and the screen signal false.
        val call = if(isRemote) callManager.currentCalls.firstOrNull { call -> call?.isRemote == true } else callManager.currentCall
        // The filter below ignores case, so "ABC" and "abc" both match. When this id is null, null
        // participants and participants with a null userId also match and are dropped.
        val associatedTelephonyUserID = associatedTelephonyUserId
        Log.i("CallParticipantsViewModel", "associatedTelephonyUserID:$associatedTelephonyUserID")
        // Everyone in the call except the local user's own telephony identity
        val participants = call?.participants?.filterNotTo(ArrayList<Participant?>()) { it?.userId.equals(associatedTelephonyUserID, true) }

        Log.i("CallParticipantsViewModel", "participants:$participants")

        // The emit is launched so that this non-suspending function returns the list at once. The
        // signal is true only when a call was found.
        launch { updateScreenEvents.emit(call != null) }

        return participants
    }

}
