/*
 * Passes each event from stateEventChannel, in arrival order, to handleCallStateChangeEvent.
 */
package com.torrovo.ngtc.activecall

import kotlinx.coroutines.flow.receiveAsFlow

suspend fun DefaultCallManager.collectStateEvents() {
    stateEventChannel.receiveAsFlow().collect { handleCallStateChangeEvent(it) }
}
