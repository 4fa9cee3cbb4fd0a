/*
 * Runs a user search and turns its outcome into a SearchState on resultFlow. Success builds
 * Results, NoResults gives Idle, and Empty or Failure give Loading.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.SearchState
import com.torrovo.ngtc.user.search.UserSearchRepository

internal suspend fun DialPadSearchMenuViewModel.startSearch(
    query: String,
    isMsExchangeContactsEnabled: Boolean
) {
    val searchResult =
        userSearchRepository.search(query, isMsExchangeContactsEnabled, true)

    when (searchResult) {
        is UserSearchRepository.SearchResult2.Success -> {
            // Selection starts as an empty ExpandedPhoneNumber. canCall and telephonyAvailable are
            // false when telephonyDevicesState holds null, and true only when their flag is true.
            resultFlow.emit(
                SearchState.Results(
                    contacts = searchResult.contacts,
                    query = searchResult.query,
                    selectedNumber = ExpandedPhoneNumber(),
                    canCall = alternativeDevicesManager.telephonyDevicesState.value?.isCallDeviceAlternativeNumber == true,
                    telephonyAvailable = alternativeDevicesManager.telephonyDevicesState.value?.isCallDeviceDeskphone == true
                )
            )
        }

        UserSearchRepository.SearchResult2.Empty -> {
            resultFlow.emit(SearchState.Loading)
        }

        UserSearchRepository.SearchResult2.NoResults -> resultFlow.emit(
            SearchState.Idle
        )

        // Failure is logged, then emits the same Loading state as Empty.
        UserSearchRepository.SearchResult2.Failure -> {
            Log.w("DialPadSearchMenuViewModel", "search: error")
            resultFlow.emit(
                SearchState.Loading
            )
        }
    }
}
