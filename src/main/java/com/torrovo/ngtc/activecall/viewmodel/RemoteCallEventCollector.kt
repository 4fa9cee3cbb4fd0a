/*
 * Turns each remote call event into a screen refresh request. It logs the event, then emits true
 * on the participants view model's updateScreenEvents flow.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteCallEventCollector(
  private val viewModel: CallParticipantsViewModel
): FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    Log.i("CallParticipantsViewModel","collectRemoteCallEvent")
    Log.i("CallParticipantsViewModel", "updateScreenState")
    viewModel.updateScreenEvents.emit(true)
  }
}
