/*
 * Forwards each second-call state to a collector bound to the view model.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun observeSecondCallStateChange(viewModel: CallIndicatorViewModel) {
    viewModel.callManager.secondCallState.collect(CallIndicatorSecondCallStateCollector(viewModel))
}
