/*
 * Collects the first-call held flags into EndCallButtonStateCollector, which discards them.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun observeEndCallButtonState(viewModel: CallIndicatorViewModel) {
    viewModel.callManager.isFirstCallHeld.collect(EndCallButtonStateCollector)
}
