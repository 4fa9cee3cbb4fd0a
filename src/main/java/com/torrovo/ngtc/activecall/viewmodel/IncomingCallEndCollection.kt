package com.torrovo.ngtc.activecall.viewmodel

/**
 * Responsible for collection of incoming call end state coming from backend and
 * refresh the UI for all cases
 */
suspend fun ActiveCallViewModel.collectIncomingCallEnd() {
    // Suspends until the flow completes; each end event is handled in order.
    callManager.endIncomingCallEvent.collect(IncomingCallEndCollector(this))
}
