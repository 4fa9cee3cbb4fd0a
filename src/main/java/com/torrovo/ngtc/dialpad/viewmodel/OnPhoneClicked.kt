/*
 * Marks the tapped number as selected in the current Results and re-emits them. Any other state is
 * ignored.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.SearchState
import kotlinx.coroutines.flow.first

internal suspend fun DialPadSearchMenuViewModel.onPhoneClicked(checkedPhoneNumber: ExpandedPhoneNumber) {
    val currentState = resultFlow.first()
    if (currentState is SearchState.Results) {
        // Sets the field on the existing Results object instead of building a new one.
        currentState.apply { selectedNumber = checkedPhoneNumber }
        resultFlow.emit(currentState)
    }
}
