package unnamed

import android.content.Context

/**
 * Supplies the text scale used by default for the given context.
 */
interface ScaleProvider {
    /**
     * Returns Default Text Scale
     */
    fun defaultTextScale(context: Context): Float
}
