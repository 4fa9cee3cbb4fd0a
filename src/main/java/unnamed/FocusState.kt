package unnamed

/**
 * FocusState represents the current state of focus of this node's layout.
 */
sealed interface FocusState {
    /**
     * Indicates whether this node's layout currently is focused or not.
     */
    val isFocused: Boolean

    /**
     * Indicates whether this node has a focused or active descendant.
     */
    val hasFocus: Boolean
}
