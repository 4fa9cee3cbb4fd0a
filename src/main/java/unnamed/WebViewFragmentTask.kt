/*
 * Deferred work for the web view screen; any kind other than 1 does nothing.
 */
package unnamed

import com.torrovo.ngtc.settings.webview.WebViewFragment

/**
 * Work the web view screen posts for later; kind 1 scrolls the loaded page back to where it was
 * before the screen was recreated (its saved share of the page's height).
 */
class WebViewFragmentTask(private val fragment: WebViewFragment, private val kind: Int) : Runnable {
    override fun run() {
        // Skips the scroll if the fragment's view is gone by the time the task runs, before
        // binding is touched.
        if (kind == 1 && fragment.view != null) {
            val webView = fragment.binding.webView
            // For example, a saved progress of 0.25 on a page 4000 high, with the view's top at
            // 100, scrolls to 1100.
            webView.scrollTo(0, (webView.contentHeight * fragment.restoredScrollProgress).toInt() + webView.top)
        }
    }
}
