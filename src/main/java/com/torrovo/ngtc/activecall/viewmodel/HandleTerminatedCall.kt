/*
 * Emits the paused view state to uiEvents for a terminated call.
 */
package com.torrovo.ngtc.activecall.viewmodel

import unnamed.ViewState

private suspend fun ActiveCallViewModel.handleTerminatedCall() {
    uiEvents.emit(ViewState.Paused)
}
