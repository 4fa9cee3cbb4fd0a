package com.torrovo.ngtc.activecall.viewmodel

/**
 * Responsible for collection of first call hold state coming from backend and
 * refresh the UI for hold change events of first call
 */

suspend fun ActiveCallViewModel.collectFirstCallHold() {
    // Suspends until the flow completes; each hold change is handled in order.
    callManager.isFirstCallHeld.collect(FirstCallHoldCollector(this))
}
