package com.torrovo.ngtc.activecall

import com.torrovo.circuit.sdk.model.call.CallStateEnum

private suspend fun DefaultCallManager.handleNewCallInitiatedBody() {
    getCalls()
    // Hold the first call only if the second is a different call.
    if (firstCall != null && getFirstCallId() != getSecondCallId()) {
        isFirstCallHeld.value = true
    }
    isSecondCallMuted.value = false
    currentCallId = getSecondCallId()
    secondCallStateFlow.value = CallStateEnum.newInstance(secondCall)
    updateCallScreenChannel.emit(true)
}
