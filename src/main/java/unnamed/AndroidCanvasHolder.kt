/*
 * Shares one Canvas and unwraps ComposeCanvas values by casting to AndroidCanvasImpl.
 */
package unnamed

import android.graphics.Canvas

object AndroidCanvasHolder {
    @JvmField
    val canvas: Canvas = Canvas()

    @JvmStatic
    fun ComposeCanvas.asAndroidCanvas(): Canvas {
        return (this as AndroidCanvasImpl).canvas
    }
}
