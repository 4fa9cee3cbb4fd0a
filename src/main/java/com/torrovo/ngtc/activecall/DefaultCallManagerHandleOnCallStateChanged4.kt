/*
 * Handles a call state change by emitting true on endIncomingCallChannel.
 */
package com.torrovo.ngtc.activecall

private suspend fun DefaultCallManager.handleOnCallStateChangedBody() {
    endIncomingCallChannel.emit(true)
}
