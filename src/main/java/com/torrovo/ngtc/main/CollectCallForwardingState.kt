package com.torrovo.ngtc.main

internal suspend fun collectCallForwardingState(activity: MainActivity) {
    val vm = activity.mainVm
    // collect suspends until the flow completes, so call it from its own coroutine.
    vm.callForwardingEnabledFlow.collect(CallForwardingStateCollector(activity))
}
