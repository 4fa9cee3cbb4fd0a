/*
 * Shows the fragment's leave-conference button while the collected flag is true, and removes it
 * from layout otherwise.
 */
package com.torrovo.ngtc.activecall.view

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ButtonVisibilityCollector(
    private val fragment: CallParticipantsFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.leaveConferenceButton.visibility = if (value) View.VISIBLE else View.GONE
    }
}
