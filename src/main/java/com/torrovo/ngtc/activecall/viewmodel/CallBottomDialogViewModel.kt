package com.torrovo.ngtc.activecall.viewmodel

class CallBottomDialogViewModel {
    private suspend fun checkItemsVisibility() {

        // With several local or remote calls, only consult transfer counts; otherwise a direct
        // transfer also qualifies.
        val transferVisible: Boolean = when {
            callManager.hasMultipleLocalCalls(true) || callManager.hasMultipleRemoteCalls() ->
                phoneCallRepository.canConsultTransfer(callManager.currentCallId)
            else -> phoneCallRepository.canTransferCall(callManager.currentCallId) ||
                    phoneCallRepository.canConsultTransfer(callManager.currentCallId)
        }

        // Swap is checked on the first call, and only while a second call is ongoing.
        val swapCallsVisible: Boolean = if (callManager.isSecondCallOngoing) {
            phoneCallRepository.canSwapCall(callManager.firstCallId)
        } else {
            false
        }

        val mergeCallsVisible: Boolean = phoneCallRepository.canMergeCall(callManager.currentCallId)

        state.value = ItemsState(transferVisible, swapCallsVisible, mergeCallsVisible)

    }
}
