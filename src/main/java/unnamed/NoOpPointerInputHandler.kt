/*
 * File-private PointerInputEventHandler with an empty body, so it ignores all pointer input.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

private val NoOpPointerInputHandler: PointerInputEventHandler = PointerInputEventHandler { }
