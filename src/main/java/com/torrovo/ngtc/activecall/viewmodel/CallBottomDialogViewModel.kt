/*
 * Decides which call-management items the bottom dialog shows: transfer, swap and merge. The
 * decision is made once, when the view model is created, in a coroutine that asks CallManager for
 * the call setup and PhoneCallRepository for permissions. The result is published through a
 * StateFlow that starts with all three items hidden.
 */
package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class CallBottomDialogViewModel(
    private val phoneCallRepo: PhoneCallRepository,
    private val callManager: CallManager,
    private val dispatchers: CoroutineDispatchers
) :
    BaseViewModel(dispatchers) {

    data class ItemsState(val isTransferCallVisible: Boolean,
                          val isSwapCallsVisible: Boolean,
                          val isMergeCallsVisible: Boolean)

    /**
     * Creation is delegated to a ProviderHolder built from the given provider.
     */
    class Factory constructor(provider: ValueProvider<CallBottomDialogViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<CallBottomDialogViewModel>(provider)

    /**
     * Stays all false until the coroutine started in init has finished.
     */
    private val state = MutableStateFlow(ItemsState(false, false, false))
    val items = state.asStateFlow()

    init {
        checkItemsVisibility()
    }

    private fun checkItemsVisibility() {
        Log.i("CallBottomDialogViewModel","checkItemsVisibility()")
        launch {
            // The items are checked once, at init. Later call changes do not refresh them.

            val transferVisible: Boolean = when {
                // With several local or remote calls, only consult transfer counts. With a single
                // call, either a plain transfer or a consult transfer makes the item visible.
                callManager.hasMultipleLocalCalls(true) || callManager.hasMultipleRemoteCalls() ->
                    phoneCallRepo.canConsultTransfer(callManager.currentCallId)
                else -> phoneCallRepo.canTransferCall(callManager.currentCallId) ||
                        phoneCallRepo.canConsultTransfer(callManager.currentCallId)
            }

            // Swap is checked against the first call id, and only while a second call is ongoing.
            val swapCallsVisible: Boolean = if (callManager.isSecondCallOngoing) {
                phoneCallRepo.canSwapCall(callManager.firstCallId)
            } else {
                false
            }

            val mergeCallsVisible: Boolean = phoneCallRepo.canMergeCall(callManager.currentCallId)

            state.value = ItemsState(transferVisible, swapCallsVisible, mergeCallsVisible)
        }
    }
}
