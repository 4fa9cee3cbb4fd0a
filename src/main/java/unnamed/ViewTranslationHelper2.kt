/*
 * Installs the shared ViewTranslationCallbackImpl instance on a view or clears it; both View calls
 * need API level 31.
 */
package unnamed

import android.view.View

internal object ViewTranslationHelper2 {

    fun setTranslationCallback(view: View) {
        view.setViewTranslationCallback(ViewTranslationCallbackImpl)
    }

    fun clearTranslationCallback(view: View) {
        view.clearViewTranslationCallback()
    }
}
