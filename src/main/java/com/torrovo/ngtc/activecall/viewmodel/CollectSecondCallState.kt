/*
 * Suspends collecting the second call state flow into a SecondCallStateCollector for this view
 * model.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun ActiveCallViewModel.collectSecondCallState() {
        callManager.secondCallState.collect(
            SecondCallStateCollector(this)
        )
    }
