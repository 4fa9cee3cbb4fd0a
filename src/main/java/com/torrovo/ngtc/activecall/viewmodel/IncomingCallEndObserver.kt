/*
 * Forwards each incoming-call end event to a collector bound to the view model.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun observeIncomingCallEnd(viewModel: CallIndicatorViewModel) {
    viewModel.callManager.endIncomingCallEvent.collect(CallIndicatorIncomingCallEndCollector(viewModel))
}
