package com.torrovo.ngtc.main

/**
 * Collects the shared view model's menu search visibility events and
 * shows or hides the view with a [ClassVisibilityCollector].
 */
internal class ClassVisibilityCollection(private val activity: MainActivity) {
	/**
	 * menuSearchVisible replays its last value, so each collection starts with the current
	 * visibility.
	 */
	suspend fun run() {
		activity.sharedVm.menuSearchVisible.collect(ClassVisibilityCollector(activity))
	}
}
