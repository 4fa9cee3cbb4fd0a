/*
 * Emits Back on eventFlow after onMakeCall dials from the desk phone.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.NavigationEvent

internal suspend fun DialPadSearchMenuViewModel.emitBackAfterDeskPhoneCall() {
    eventFlow.emit(NavigationEvent.Back)
}
