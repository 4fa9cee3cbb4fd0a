/*
 * Immutable value holding an optional crop rectangle from before scaling and two child sizes.
 */
package unnamed

import android.graphics.Rect
import android.util.Size

internal data class PreferredChildSize(
   val cropRectBeforeScaling: Rect?,
   val childSizeToScale: Size,
   val originalSelectedChildSize: Size
)
