/*
 * Shows or hides the badge image inside the toolbar voicemail action view to match each emitted
 * flag. Nothing changes if that view or badge is absent.
 */
package com.torrovo.ngtc.main

import android.widget.ImageView
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewIds4 as ViewIds

internal class VoiceMailBadgeCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.toolbar.menu.findItem(ViewIds.action_voicemail).actionView?.findViewById<ImageView>(
            ViewIds.badge
        )?.isVisible = value
    }
}
