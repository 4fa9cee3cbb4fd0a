/*
 * Abstract contract for painting with a Brush, given a Float and a Long argument.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

public abstract class BrushPainter {
    public abstract fun paint(x: Float, y: Long, brush: Brush)
}
