/*
 * Enables the toolbar voicemail action view while the flag is true and dims it to half opacity
 * when disabled.
 */
package com.torrovo.ngtc.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewIds4 as ViewIds

class VoiceMailActionCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The ?. operator skips these changes when the item has no action view.
        activity.binding.toolbar.menu.findItem(ViewIds.action_voicemail).actionView?.isEnabled = value
        if (!value) {
            activity.binding.toolbar.menu.findItem(ViewIds.action_voicemail).actionView?.alpha = 0.5f
        } else {
            activity.binding.toolbar.menu.findItem(ViewIds.action_voicemail).actionView?.alpha = 1.0f
        }
    }
}
