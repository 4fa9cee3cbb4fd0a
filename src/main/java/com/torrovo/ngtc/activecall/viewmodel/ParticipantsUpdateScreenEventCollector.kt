/*
 * Relays the call participants' update-screen signal: each emission is logged and passed on as
 * true to the view model's updateScreenEvents.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsUpdateScreenEventCollector(
  private val viewModel: CallParticipantsViewModel
): FlowCollector<Boolean> {
  /**
   * Every emission, true or false, requests a screen update; the received value is ignored.
   */
  override suspend fun emit(value: Boolean) {
    Log.i("CallParticipantsViewModel","collectUpdateScreenEvent")
    Log.i("CallParticipantsViewModel", "updateScreenState")
    viewModel.updateScreenEvents.emit(true)
  }
}
