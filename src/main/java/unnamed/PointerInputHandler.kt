/*
 * Pointer callback contract in which implementers must supply onPointerEvent and onPointerExit.
 * Interception is off by default and onReset does nothing. Both cancel callbacks go through
 * onPointerExit, so a cancel is handled the same way as an exit.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass

interface PointerInputHandler : KeyEventNode {

    fun shouldInterceptPointer(): Boolean = false

    fun onReset() {
        // Default no-op implementation
    }

    fun onPointerEvent(
        pointerEvent: PointerEventData,
        pass: PointerEventPass,
        bounds: Long
    )

    fun onPointerExit()

    override fun onPointerCancel() {
        onPointerExit()
    }

    fun onCancel() {
        onPointerExit()
    }

    fun getDefaultOffset(): Long {
        return PackedOffset.DEFAULT
    }

}
