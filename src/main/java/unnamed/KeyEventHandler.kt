package unnamed

/**
 * A [KeyEventNode] that handles key events.
 */
interface KeyEventHandler : KeyEventNode {

    fun onPreviewKeyEvent(event: KeyEvent): Boolean

    fun onKeyEvent(event: KeyEvent): Boolean
}
