package com.torrovo.ngtc.activecall

import kotlinx.coroutines.delay

/** Updates the call mute state after the given delay. */
internal suspend fun DefaultCallManager.updateMuteWithDelay(delayMillis: Long) {
  // The delay starts only after initialization, so the total wait can exceed delayMillis.
  awaitInitialization()
  delay(delayMillis)
  updateCallMuteState()
}
