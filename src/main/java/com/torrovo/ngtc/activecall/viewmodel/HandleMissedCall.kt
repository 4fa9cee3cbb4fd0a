/*
 * Emits a count view state with the missed-call string to uiEvents.
 */
package com.torrovo.ngtc.activecall.viewmodel

import unnamed.ResourceIds2 as StringResIds
import unnamed.ViewState

private suspend fun ActiveCallViewModel.handleMissedCall() {
    uiEvents.emit(ViewState.Count(StringResIds.res_MissedCall))
}
