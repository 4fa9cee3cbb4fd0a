/*
 * Emits a Count UI event carrying the call-declined string resource id.
 */
package com.torrovo.ngtc.activecall.viewmodel

import unnamed.ResourceIds2 as StringResIds
import unnamed.ViewState

suspend fun ActiveCallViewModel.handleDeclinedCall() {
    uiEvents.emit(ViewState.Count(StringResIds.res_CallDeclined))
}
