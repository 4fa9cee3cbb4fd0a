/*
 * Feeds the main view model's call-forwarding flag into CallForwardingStateCollector, suspending
 * while it collects.
 */
package com.torrovo.ngtc.main

internal suspend fun collectCallForwardingState(activity: MainActivity) {
    activity.mainVm.callForwardingEnabledFlow.collect(CallForwardingStateCollector(activity))
}
