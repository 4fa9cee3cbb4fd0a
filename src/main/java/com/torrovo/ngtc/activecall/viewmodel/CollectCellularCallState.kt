/*
 * Suspends collecting the cellular call state flow into a CellularCallStateCollector for this view
 * model.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun ActiveCallViewModel.collectCellularCallState() {
        cellularCallManager.state.collect(
            CellularCallStateCollector(this)
        )
    }
