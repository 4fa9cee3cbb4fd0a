/*
 * Reports the density of the current window metrics as the scale, looked up through WindowManager
 * on every call.
 */
package unnamed

import android.content.Context
import android.view.WindowManager

object WindowDensityProvider :
    ScaleProvider {
    override fun getTextScale(
        context: Context
    ) = context.getSystemService(
        WindowManager::class.java
    ).currentWindowMetrics.density
}
