/*
 * Stores the event's telephony state as pending, which may be null, then refreshes the calls and
 * dial availability.
 */
package com.torrovo.ngtc.activecall

import unnamed.TelephonyDataEvent

private suspend fun DefaultCallManager.onTelephonyDataEvent(event: TelephonyDataEvent) {
    pendingState.value = event.telephonyData?.state
    getCalls()
    updateCanDial()
}
