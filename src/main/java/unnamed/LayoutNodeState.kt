/*
 * Mutable per-node holder whose fields start as null or zero. Each instance creates its own
 * CacheScope once and fixes its private layout direction to Ltr.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class LayoutNodeState {

    var measurePolicy: BitmapWrapper? =
        null

    var painter: AndroidCanvasImpl? = null

    var coordinates: LayoutMetrics? =
        null

    var timestamp: Long =
        0L

    var flags: Int = 0

    val cache: CacheScope =
        CacheScope()

    /**
     * The layout direction of the layout node.
     */
    private val layoutDirection =
        LayoutDirection.Ltr
}
