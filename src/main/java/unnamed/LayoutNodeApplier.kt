/*
 * Applies Compose runtime edits to a LayoutNode tree. Insertions, moves, removals and clears act
 * on the current node. pushCurrent saves that node on a stack before descending and popCurrent
 * restores it, so pushes and pops must pair up.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

/**
 * An adapter between the [LayoutNode] hierarchy and the Compose runtime.
 */
internal class LayoutNodeApplier(val root: LayoutNode) : Composer {
    private val stack = ArrayList<LayoutNode>()
    private var current: Any? = root

    override fun getCurrent(): Any? {
        return current
    }

    override fun insertTopDown(index: Int, instance: Any) {
        // Ignored: nodes are inserted bottom-up through insertAt.
    }

    override fun insertAt(index: Int, instance: Any) {
        (current as LayoutNode).N(index, instance as LayoutNode)
    }

    override fun pushCurrent(c: Any?) {
        @Suppress("UNCHECKED_CAST") (stack as ArrayList<Any?>).add(current)
        current = c
    }

    override fun clearChildren() {
        (current as LayoutNode).q()
    }

    override fun move(from: Int, to: Int, count: Int) {
        (current as LayoutNode).W(from, to, count)
    }

    override fun remove(index: Int, count: Int) {
        (current as LayoutNode).b0(index, count)
    }

    override fun popCurrent() {
        current = stack.removeAt(stack.size - 1)
    }

    /**
     * Clears the stack first so that no stale parent survives, then makes root current again.
     */
    fun reset() {
        stack.clear()
        current = root
        root.a0()
    }

    override fun onEndChanges() {
        root.x?.v()
    }
}
