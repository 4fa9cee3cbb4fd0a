/*
 * Forwards each isCallInitiated value to CallIndicatorCallInitiatedCollector, suspending until
 * collection ends.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun CallIndicatorViewModel.observeCallInitiated() {
    callManager.isCallInitiated.collect(
        CallIndicatorCallInitiatedCollector(this),
    )
}
