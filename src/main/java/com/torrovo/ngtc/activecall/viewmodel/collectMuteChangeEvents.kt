/*
 * Feeds the second-call mute flow into a SecondCallMuteCollector for this model.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun ActiveCallViewModel.collectMuteChangeEvents() {
    callManager.isSecondCallMuted.collect(SecondCallMuteCollector(this))
}
