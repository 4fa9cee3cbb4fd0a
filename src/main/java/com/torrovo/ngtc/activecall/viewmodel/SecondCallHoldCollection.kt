package com.torrovo.ngtc.activecall.viewmodel

/**
 * Responsible for collection of second call hold state coming from backend and
 * refresh the UI for hold change events of second call
 */

suspend fun ActiveCallViewModel.collectSecondCallHold() {
    // Suspends until the flow completes; each hold change is handled in order.
    callManager.isSecondCallHeld.collect(SecondCallHoldCollector(this))
}
