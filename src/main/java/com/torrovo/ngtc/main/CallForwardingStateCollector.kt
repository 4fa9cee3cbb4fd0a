/*
 * Shows toolbar menu item zero only when the emitted flag is true and the current destination is
 * top-level; a null destination hides it.
 */
package com.torrovo.ngtc.main

import kotlinx.coroutines.flow.FlowCollector

internal class CallForwardingStateCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val size = activity.navController.currentDestination
        activity.binding.toolbar.menu.getItem(0).setVisible((value) && size != null && MainActivity.isTopLevelDestination(size))
    }
}
