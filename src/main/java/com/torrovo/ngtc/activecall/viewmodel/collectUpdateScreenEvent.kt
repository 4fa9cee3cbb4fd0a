/*
 * Feeds the call manager's screen-update flow into UpdateScreenEventCollector for this model.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun ActiveCallViewModel.collectUpdateScreenEvent() {
    callManager.updateCallScreenEvent.collect(UpdateScreenEventCollector(this))
}
