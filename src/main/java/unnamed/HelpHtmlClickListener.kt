/*
 * On a click, picks one URL string resource from the view model's two flags and asks the view
 * model to open it.
 */
package unnamed

import android.view.View
import com.galdeto.unify.drawer.help.view.HelpFragment
import com.torrovo.ngtc.R

/**
 * Opens the user guide's web page of the user's telephony system: OSBiz before MiVoice 5000,
 * otherwise that of OSV and OS4K.
 */
class HelpHtmlClickListener(private val fragment: HelpFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        // The flags are read once per click, so the choice follows their values at that moment;
        // when both are true, OSBiz wins.
        val urlResId = when {
            viewModel.osBizCtiEnabledFlow.value -> R.string.html_url_osbiz
            viewModel.miV5000EnabledFlow.value -> R.string.html_url_miv5000
            else -> R.string.html_url_osvAndos4k
        }
        viewModel.openLink(urlResId)
    }
}
