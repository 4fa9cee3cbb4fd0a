/*
 * Transfers the current call to a given number and reports progress on two event streams. transfer
 * first emits a "transferring" message and then asks the call manager to transfer the current call
 * id. Separately, init subscribes to isCallTransferred and turns each false value into an event on
 * transferred.
 */
package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider
import unnamed.ResourceIds2 as StringResIds

class TransferCallViewModel(
    dispatchers: CoroutineDispatchers,
    private val callManager: CallManager
) : BaseViewModel(dispatchers) {

    class Factory constructor(provider: ValueProvider<TransferCallViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<TransferCallViewModel>(provider)

    sealed class UiEvent {
        class ShowMessage(val resId: Int) : UiEvent()
    }

    /**
     * Has a replay of 0, so a message emitted before the screen collects is never shown.
     */
    private val messageEvents = MutableSharedFlow<UiEvent>(0)

    val messages = messageEvents.asSharedFlow()

    // Emits whenever the call manager reports the call as not transferred
    private val transferredEvents = MutableSharedFlow<Unit>()

    val transferred = transferredEvents.asSharedFlow()

    var selectedIndex = -1

    init {
        launch {
            // True values are ignored. Each false value that is delivered, repeats included,
            // produces one event.
            callManager.isCallTransferred.collect { isTransfered ->
                if(!isTransfered)
                    transferredEvents.emit(Unit)
            }
        }
    }

    fun transfer(number: String) {
        // A blank number, whether empty or only whitespace, only logs a warning: no message is
        // shown and no transfer is made.
        if (number.isBlank())
            Log.w("TransferCallViewModel", "transferCheckedNumber: checkedPhoneNumber is empty")
        else {
            // The message is emitted in a launched coroutine, so transferCall below can run before
            // collectors have received it.
            launch {
                messageEvents.emit(UiEvent.ShowMessage(StringResIds.res_Transferring))
            }
            // The id is whatever the call manager holds at this moment, read just before the
            // transfer request.
            val callId = callManager.currentCallId
            Log.i("TransferCallViewModel", "Transfer call($callId) to $number")
            callManager.transferCall(callId, number)
        }
    }
}
