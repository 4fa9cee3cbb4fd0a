package com.torrovo.ngtc.main

import android.os.Handler
import android.os.Looper
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DeferredRunnable
import unnamed.InputUtils

/**
 * Collects flow events to control the visibility of a view.
 *
 * State is a Boolean value indicating whether the view should be visible (true) or hidden (false).
 */
class ClassVisibilityCollector<T : Boolean>(val activity: MainActivity) : FlowCollector<T> {
	/**
	 * True fades the view in and focuses it; false acts only while the view is shown, so a
	 * repeated false does nothing.
	 */
	override suspend fun emit(state : T) {
		if (state) {
			activity.binding.searchLayout.run {
				// Start fully transparent so the 200 ms fade begins from invisible;
				// setListener(null) drops any listener left on the view's animator.
				alpha = 0f
				visibility = View.VISIBLE
				animate().alpha(1f).setDuration(200L).setListener(null)
			}
			activity.binding.searchLayout.requestFocus()
			Handler(Looper.getMainLooper()).post(DeferredRunnable(activity, 0))
		} else {
			if (activity.binding.searchLayout.visibility == View.VISIBLE) {
				InputUtils.hideKeyboard(activity, activity.binding.searchField, "MainActivity")
				Handler(Looper.getMainLooper()).post(SearchCloseRunnable(activity))
			}
		}
	}
}
