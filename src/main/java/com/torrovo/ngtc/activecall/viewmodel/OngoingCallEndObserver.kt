/*
 * Routes each ongoing-call end event to OngoingCallEndCollector, which refreshes the indicator.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun observeOngoingCallEnd(viewModel: CallIndicatorViewModel) {
    viewModel.callManager.endCallEvent.collect(OngoingCallEndCollector(viewModel))
}
