/*
 * Forwards each isFirstCallMuted value to CallIndicatorFirstCallMuteCollector, suspending until
 * collection ends.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun CallIndicatorViewModel.observeFirstCallMute() {
    callManager.isFirstCallMuted.collect(
        CallIndicatorFirstCallMuteCollector(this),
    )
}
