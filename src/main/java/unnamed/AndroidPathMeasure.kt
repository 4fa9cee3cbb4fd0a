/*
 * Adapts Android's PathMeasure to ComposePathMeasure, unwrapping each path to an
 * android.graphics.Path before measuring it or copying a segment from it.
 */
package unnamed

import android.graphics.Path
import android.graphics.PathMeasure
import androidx.compose.ui.graphics.a

internal class AndroidPathMeasure :  ComposePathMeasure {
    internal constructor(internalPathMeasure: PathMeasure) {
        pathMeasure = internalPathMeasure
    }

    private val pathMeasure: PathMeasure

    override fun setPath(path: a?) {
        val internalPath: Path? =
            if (path != null) path.a_4 else null
        // forceClosed is false, so an open path is measured as drawn; a null path is passed
        // straight through.
        pathMeasure.setPath(internalPath, false)
    }

    override val length: Float
        get() = pathMeasure.length

    override fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        path: a?
    ): Boolean {
        // A null destination throws UnsupportedOperationException; startWithMoveTo is true, so the
        // copied segment begins with its own moveTo.
        val internalPath = (path
            ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")).a_4
        return pathMeasure.getSegment(
            startDistance,
            stopDistance,
            internalPath,
            true
        )
    }
}
