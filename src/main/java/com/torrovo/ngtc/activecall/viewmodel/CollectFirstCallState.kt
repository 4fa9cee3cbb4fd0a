/*
 * Suspends collecting the first call state flow into a FirstCallStateCollector for this view
 * model.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun ActiveCallViewModel.collectFirstCallState() {
        callManager.firstCallState.collect(
            FirstCallStateCollector(this)
        )
    }
