package com.torrovo.ngtc.activecall.viewmodel

/**
 * Responsible for collection of mute state coming from backend and
 * store the structured viewstate
 */

suspend fun ActiveCallViewModel.collectFirstCallMute() {
    // Suspends until the flow completes; each mute change is handled in order.
    callManager.isFirstCallMuted.collect(FirstCallMuteCollector(this))
}
