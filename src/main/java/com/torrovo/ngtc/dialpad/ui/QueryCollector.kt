/*
 * Sends each new query text to the view model with the progress shown. Text equal to the view
 * model's current query is skipped, so a repeated emission starts no second search.
 */
package com.torrovo.ngtc.dialpad.ui

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class QueryCollector(
    private val fragment: DialPadSearchMenuFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (fragment.searchViewModel.query == value) {
            Log.d("DialPadSearchMenuFragment", "The query is the same")
        } else {
            setResultsVisible(fragment, true)
            fragment.searchViewModel.search(fragment.requireActivity(), value)
        }
    }
}
