/*
 * Feeds the sound manager's speaker-enabled flow into SpeakerChangeEventCollector for this model.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun ActiveCallViewModel.collectSpeakerChangeEvent() {
    soundManager.isSpeakerEnabled.collect(SpeakerChangeEventCollector(this))
}
