/*
 * Single-method callback that receives a changed child layout node together with its incoming
 * propagating flags.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

fun interface LayoutChangeListener {
    fun onLayoutChanged(child: LayoutNode, incomingPropagatingFlags: PropagatingFlags)
}
