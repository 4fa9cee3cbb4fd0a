package com.torrovo.ngtc.activecall.viewmodel

import unnamed.R
import unnamed.ViewState

suspend fun ActiveCallViewModel.handleBusyCall() {
    // Sends the busy-call message resource to the screen through uiEvents.
    uiEvents.emit(ViewState.Count(R.string.res_BusyCall))
}
