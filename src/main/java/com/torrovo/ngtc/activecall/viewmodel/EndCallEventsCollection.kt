package com.torrovo.ngtc.activecall.viewmodel

/**
 * Responsible for collection of Endcall events coming from the call manager and
 * refresh the UI for all cases
 */

suspend fun ActiveCallViewModel.collectEndCallEvents() {
    // Suspends until the flow completes; events are handled one at a time.
    callManager.remoteCallEvent.collect(RemoteEndCallEventCollector(this))
}
