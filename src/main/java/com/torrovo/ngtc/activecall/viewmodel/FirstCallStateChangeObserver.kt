/*
 * Forwards each first-call state to a collector bound to the view model.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun observeFirstCallStateChange(viewModel: CallIndicatorViewModel) {
    viewModel.callManager.firstCallState.collect(CallIndicatorFirstCallStateCollector(viewModel))
}
