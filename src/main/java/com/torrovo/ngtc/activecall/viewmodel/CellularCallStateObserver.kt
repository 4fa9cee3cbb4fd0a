/*
 * Feeds each cellular call state into a collector bound to the view model, suspending while
 * collecting.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun observeCellularCallState(viewModel: CallIndicatorViewModel) {
    viewModel.cellularCallManager.state.collect(CallIndicatorCellularCallStateCollector(viewModel))
}
