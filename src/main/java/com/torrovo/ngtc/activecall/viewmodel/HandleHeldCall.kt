/*
 * Emits an idle view state first, then refreshes the screen state.
 */
package com.torrovo.ngtc.activecall.viewmodel

import unnamed.ViewState

private suspend fun ActiveCallViewModel.handleHeldCall() {
    uiEvents.emit(ViewState.Idle)
    updateScreenState()
}
