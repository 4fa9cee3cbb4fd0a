/*
 * Emits Back on eventFlow after onMakeCall dials an alternative number.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.NavigationEvent

internal suspend fun DialPadSearchMenuViewModel.emitBackAfterAlternativeCall() {
    eventFlow.emit(NavigationEvent.Back)
}
