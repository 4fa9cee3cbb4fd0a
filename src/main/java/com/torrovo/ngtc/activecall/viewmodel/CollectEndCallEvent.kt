/*
 * Suspends collecting the end-call event flow into an EndCallEventCollector for this view model.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun ActiveCallViewModel.collectEndCallEvent() {
        callManager.endCallEvent.collect(
            EndCallEventCollector(this)
        )
    }
