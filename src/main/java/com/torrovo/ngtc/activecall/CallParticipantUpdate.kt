/*
 * Emits true on updateCallScreenChannel to report that a call participant was added.
 */
package com.torrovo.ngtc.activecall

suspend fun DefaultCallManager.notifyCallParticipantAdded() {
    updateCallScreenChannel.emit(true)
}
