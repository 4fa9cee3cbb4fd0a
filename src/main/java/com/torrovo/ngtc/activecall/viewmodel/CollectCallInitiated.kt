/*
 * Suspends collecting the call-initiated flow into a CallInitiatedCollector for this view model.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun ActiveCallViewModel.collectCallInitiated() {
        callManager.isCallInitiated.collect(
            CallInitiatedCollector(this)
        )
    }
