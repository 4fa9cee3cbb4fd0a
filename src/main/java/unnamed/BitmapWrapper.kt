/*
 * Wraps a Bitmap as an ImageSource, passing through its size and prepareToDraw and turning its
 * pixel config into an integer code.
 */
package unnamed

import android.graphics.Bitmap

class BitmapWrapper(private val bitmap: Bitmap) : ImageSource {

    fun getConfigCode(): Int {
        // ARGB_4444 and unlisted configs share code 0; a null config throws.
        return when (bitmap.config!!) {
            Bitmap.Config.ARGB_8888 -> 0
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565 -> 2
            Bitmap.Config.ARGB_4444 -> 0
            Bitmap.Config.RGBA_F16 -> 3
            Bitmap.Config.HARDWARE -> 4
            else -> 0
        }
    }

    fun prepareToDraw() {
        bitmap.prepareToDraw()
    }

    override val height: Int
        get() = bitmap.height
    override val width: Int
        get() = bitmap.width
}
