/*
 * Extension functions connect the participants view model's collectors to call-manager flows and
 * set its busy flag from whether the given call can be hung up.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.sdk.model.call.Call

internal suspend fun CallParticipantsViewModel.collectUpdateScreenEvent() {
  callManager.updateCallScreenEvent.collect(ParticipantsUpdateScreenEventCollector(this))
}

internal suspend fun CallParticipantsViewModel.collectRemoteCallEvent() {
  callManager.remoteCallEvent.collect(RemoteCallEventCollector(this))
}

internal suspend fun CallParticipantsViewModel.getParticipantsAndUpdate(call: Call?) {
  val callId = call?.callId

  if (callId != null) {
    isBusy.value = callManager.canHangup(callId)
  } else {
    // A null call or call id always counts as not busy.
    isBusy.value = false
  }

}
