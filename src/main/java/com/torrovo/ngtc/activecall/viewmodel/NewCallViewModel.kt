/*
 * Starts an outgoing call when the number passes PhoneNumbers validation and reports the outcome
 * on callStartedState. The check and the call both run inside a launched coroutine, so
 * startNewCall returns at once and the result arrives later. The result is true after
 * callManager.newCall returns, or false for an invalid number, in which case the call manager is
 * never contacted.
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
import unnamed.PhoneNumbers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class NewCallViewModel(
    dispatchers: CoroutineDispatchers,
    private val callManager: CallManager
) : BaseViewModel(dispatchers) {

    class Factory constructor(provider: ValueProvider<NewCallViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<NewCallViewModel>(provider)

    /**
     * Has no replay, so a result emitted while nothing is collecting is lost.
     */
    private val callStarted = MutableSharedFlow<Boolean>()
    val callStartedState = callStarted.asSharedFlow()

    var lastCallIndex = -1

    fun startNewCall(number: String, name: String) {
        Log.i("NewCallViewModel","newCall")

        launch {
            if(PhoneNumbers.isValid(number)) {
                // The new call receives the name of the current call's position. That name is null
                // when there is no current call or the call has no position.
                val position = callManager.currentCall?.position
                Log.i("NewCallViewModel","The call position is $position")
                callManager.newCall(number, name, position?.name)
                callStarted.emit(true)
            }
            else {
                callStarted.emit(false)
            }
        }
    }
}
