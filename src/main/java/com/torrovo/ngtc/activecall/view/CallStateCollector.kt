package com.torrovo.ngtc.activecall.view

import androidx.core.view.isVisible
import com.torrovo.ngtc.activecall.viewmodel.CallBottomDialogViewModel.ItemsState
import kotlinx.coroutines.flow.FlowCollector

/**
 * collect the items state the view layout
 *
 * @param fragment the fragment whose views are updated
 */
class CallStateCollector(private val fragment: CallBottomDialogFragment) :
    FlowCollector<ItemsState> {

    override suspend fun emit(itemState: ItemsState) {
        // Throws once binding is cleared, so this must only be collected in the view lifecycle
        // scope.
        with(fragment.requireBinding) {
            // A false flag sets the view GONE, so hidden options take no space.
            transfer.isVisible = itemState.isTransferCallVisible
            swap.isVisible = itemState.isSwapCallsVisible
            merge.isVisible = itemState.isMergeCallsVisible
        }
    }
}
