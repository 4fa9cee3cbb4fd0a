/*
 * Renders each SearchState into the fragment. Every state hides the progress views, sets the
 * no-matches message and replaces the adapter contents. Results pass the contacts, query, selected
 * number and call flags through. Loading and Idle clear the list with an empty query, a default
 * ExpandedPhoneNumber and calling disabled.
 */
package com.torrovo.ngtc.dialpad.ui

import android.view.View
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.SearchState
import kotlinx.coroutines.flow.FlowCollector

internal class ResultsCollector(
    private val fragment: DialPadSearchMenuFragment,
) : FlowCollector<SearchState> {
    override suspend fun emit(value: SearchState) {
        when (value) {
            is SearchState.Results -> {
                setResultsVisible(fragment, false)
                fragment.binding.noMatchesMessage.visibility = View.GONE
                val contactsFound = value.contacts
                // The message also shows when the only result is a DIAL entry, so a single DIAL
                // row appears together with the no-matches message.
                if (contactsFound.size == 1 && contactsFound[0].contactType == ContactType.DIAL) {
                    fragment.binding.noMatchesMessage.visibility = View.VISIBLE
                }
                fragment.adapter.updateResults(
                    contacts = contactsFound,
                    text = value.query,
                    selectedNumber = value.selectedNumber,
                    canCall = value.canCall,
                    telephonyAvailable = value.telephonyAvailable,
                    isRingCentralAccount = fragment.searchViewModel.userFlow.value?.isRingCentral
                )
            }

            SearchState.Loading -> {
                setResultsVisible(fragment, false)
                // Unlike Idle, Loading keeps the no-matches message hidden over the emptied list.
                fragment.binding.noMatchesMessage.visibility = View.GONE
                fragment.adapter.updateResults(
                    listOf(), "", ExpandedPhoneNumber(),
                    canCall = false,
                    telephonyAvailable = false,
                    isRingCentralAccount = fragment.searchViewModel.userFlow.value?.isRingCentral
                )
            }

            SearchState.Idle -> {
                setResultsVisible(fragment, false)
                // Idle shows the no-matches message over an empty list.
                fragment.binding.noMatchesMessage.visibility = View.VISIBLE
                fragment.adapter.updateResults(
                    listOf(), "", ExpandedPhoneNumber(),
                    canCall = false,
                    telephonyAvailable = false,
                    isRingCentralAccount = fragment.searchViewModel.userFlow.value?.isRingCentral
                )
            }
        }
    }
}
