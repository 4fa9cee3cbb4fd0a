package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CoroutineDispatchers
import unnamed.InstanceProvider
import unnamed.ProviderHolder

class CallBottomDialogViewModel(
    private val phoneCallRepo: PhoneCallRepository,
    private val callManager: CallManager,
    private val dispatchers: CoroutineDispatchers
) :
    BaseViewModel(dispatchers) {

    data class ItemsState(val isTransferCallVisible: Boolean,
                          val isSwapCallsVisible: Boolean,
                          val isMergeCallsVisible: Boolean)

    class Factory constructor(provider: InstanceProvider<CallBottomDialogViewModel>) :
        ViewModelProvider.Factory by ProviderHolder(provider)

    /**
     * Every item starts hidden until the first check sets the state.
     */
    private val state = MutableStateFlow(ItemsState(false, false, false))
    val items = state.asStateFlow()

    init {
        checkItemsVisibility()
    }

    private fun checkItemsVisibility() {
        Log.i("CallBottomDialogViewModel","checkItemsVisibility()")
        launch {
            // Calls are counted once, at init. Later call changes do not refresh the items.
            val callCount = callManager.currentCalls.count()
            // Swap and merge both need at least two calls, while transfer needs only a current
            // call. For example, one call gives (true, false, false).
            state.value = ItemsState(callManager.getCurrentCall() != null, callCount > 1, callCount > 1)
        }
    }
}
