package com.torrovo.ngtc.activecall.viewmodel

/**
 * Responsible for collection of error events coming from the call manager and
 * forwarding them as UI events
 */

suspend fun ActiveCallViewModel.collectErrorEvents() {
    // Suspends until the flow completes; a slow emit delays later errors.
    callManager.errorEvent.collect(ErrorEventCollector(this))
}
