/*
 * Supplies a Recomposer for a given View, with a shared default provider in the companion.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Recomposer

interface RecomposerProvider {
    fun getRecomposer(view: View): Recomposer

    companion object Holder {
        val INSTANCE = DefaultRecomposerProvider()
    }
}
