/*
 * Feeds the pull-call success flow into PullCallEventCollector, suspending while collecting.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun ActiveCallViewModel.collectPullCallEvents() {
    callManager.isPullCallSuccessEvent.collect(PullCallEventCollector(this))
}
