package com.torrovo.ngtc.main

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewIds4 as ViewIds

/**
 * Collects the chat-enabled flow and shows/hides the chat item in the bottom
 * navigation menu. Triggers WebView setup when chat is enabled.
 */

internal class ChatItemVisibilityCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i("MainActivity", "isChatItemVisible: $value")
        activity.binding.bottomNavigation.menu.findItem(ViewIds.navChat).isVisible = value
        // setupWebView runs on every true emission, including repeats; false only hides the tab.
        if (value) activity.setupWebView()
    }
}
