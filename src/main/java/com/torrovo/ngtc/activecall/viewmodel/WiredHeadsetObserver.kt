/*
 * Feeds soundManager.isWiredHeadsetConnected into WiredHeadsetCollector, suspending until
 * collection ends.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun CallIndicatorViewModel.observeWiredHeadset() {
    soundManager.isWiredHeadsetConnected.collect(WiredHeadsetCollector(this))
}
