package com.torrovo.ngtc.main

/**
 * Collects the main view model's flow with a [MissedCallBadgeCollector]
 * for as long as the calling coroutine is active.
 */
internal class MissedCallBadgeCollection(private val activity: MainActivity) {
	/**
	 * Suspends until the flow completes or the calling coroutine is cancelled, so run it in its
	 * own coroutine.
	 */
	suspend fun run() {
		activity.mainVm.unreadItemsFlow.collect(MissedCallBadgeCollector(activity))
	}
}
