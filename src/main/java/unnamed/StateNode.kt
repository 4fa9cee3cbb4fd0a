/*
 * Node with a mutable enabled flag whose payload is the single StateKey shared by every instance.
 */
package unnamed

class StateNode(
    var enabled: Boolean
) : androidx.compose.ui.b.c(), PayloadProvider {

    val key: StateKey = KEY

    override val payload: Any
        get() = key

    class StateKey

    companion object {
        val KEY = StateKey()
    }
}
