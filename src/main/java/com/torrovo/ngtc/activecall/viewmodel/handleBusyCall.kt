/*
 * Emits a Count UI event carrying the busy-call string resource id.
 */
package com.torrovo.ngtc.activecall.viewmodel

import unnamed.ResourceIds2 as StringResIds
import unnamed.ViewState

suspend fun ActiveCallViewModel.handleBusyCall() {
    uiEvents.emit(ViewState.Count(StringResIds.res_BusyCall))
}
