package com.torrovo.ngtc.activecall.viewmodel

import unnamed.R
import unnamed.ViewState

suspend fun ActiveCallViewModel.handleDeclinedCall() {
    // Same path as the busy case, with the declined-call message.
    uiEvents.emit(ViewState.Count(R.string.res_CallDeclined))
}
