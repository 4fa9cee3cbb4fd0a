/*
 * Reloads the fragment's participant list on every true emission, using the fragment's isRemote,
 * and leaves the page once the list is empty.
 */
package com.torrovo.ngtc.activecall.view

import kotlinx.coroutines.flow.FlowCollector
import unnamed.toParticipantItem

class ParticipantsCollector(
    private val fragment: CallParticipantsFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false emission leaves the list and the page as they are.
        if (value.not()) {
            return
        }
        fragment.adapter.items =
            fragment.viewModel.getParticipants(fragment.isRemote)?.filterNotNull()?.map { it.toParticipantItem() }
                ?: listOf()
        fragment.adapter.refresh()
        fragment.adapter.items.size
        // With no participants left, the participants page is taken off the parent's back stack.
        if (fragment.adapter.items.size < 1) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
