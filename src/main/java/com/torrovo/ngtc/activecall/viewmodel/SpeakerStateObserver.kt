/*
 * Feeds soundManager.isSpeakerEnabled into SpeakerStateCollector, suspending until collection
 * ends.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun CallIndicatorViewModel.observeSpeakerState() {
    soundManager.isSpeakerEnabled.collect(SpeakerStateCollector(this))
}
