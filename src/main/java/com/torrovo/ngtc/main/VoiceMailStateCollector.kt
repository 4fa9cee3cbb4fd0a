package com.torrovo.ngtc.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewIds4 as ViewIds

/**
 * Collects the voicemail number availability flow and updates the voicemail
 * navigation menu item visibility.
 */
internal class VoiceMailStateCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The menu must contain action_voicemail, or the null from findItem throws
        // NullPointerException here.
        activity.binding.toolbar.menu.findItem(ViewIds.action_voicemail).setVisible(value)
    }
}
