package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log

internal suspend fun DefaultCallManager.onErrorPullBody() {
    // Blocks further pulls.
    pullAllowed = false
    Log.w("DefaultCallManager", "pullRemoteCall: the Call wasn't pulled")
    // Listeners get the failure before the call list refreshes.
    pullCallSuccessChannel.emit(false)
    getCalls()
}
