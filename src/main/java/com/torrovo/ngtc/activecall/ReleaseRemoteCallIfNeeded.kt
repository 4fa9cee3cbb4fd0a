package com.torrovo.ngtc.activecall

import com.torrovo.circuit.sdk.model.call.Call

/**
 * Releases the remote call if [call] is remote, otherwise resets the remote call state.
 *
 * @param call The call instance to check and process.
 */
internal suspend fun DefaultCallManager.releaseRemoteCallIfNeeded(call: Call) {
  // Blocks until the manager has finished initializing, so the remote call state is only read or
  // written afterwards.
  awaitInitialization()
  if (call.isRemote) {
    handleRemoteCall(call)
  } else {
    remoteCallState.value = false
  }
}
