/*
 * Feeds second-call mute changes to SecondCallMuteCollector, which updates the UI only while the
 * second call is current.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun ActiveCallViewModel.collectSecondCallMute() {
    callManager.isSecondCallMuted.collect(SecondCallMuteCollector(this))
}
