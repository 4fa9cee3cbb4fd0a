/*
 * Callback interface that receives a focus state along with its FocusTargetNode.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

interface FocusChangeListener {
    fun onFocusEvent(focusState: FocusState, focusTargetNode: FocusTargetNode)
}
