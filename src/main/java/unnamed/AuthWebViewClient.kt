/*
 * Tracks WebView page loads to finish a sign-in flow: each page start turns the view model's
 * progress on and each finish turns it off. A finished page counts as signed in only when its URL
 * matches the stored server's /mobileapp/ address and the cookie store holds cookies for it; the
 * session is then saved and the view model notified.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torrovo.ngtc.settings.webview.WebViewFragment

class AuthWebViewClient(private val fragment: WebViewFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.apply {
            view?.let { v ->
                url?.let { url ->
                    viewModel.onUpdateProgress(false, false)
                    val sessionCookie = CookieManager.getInstance().getCookie(url.trim()).orEmpty()
                    if (url == "https://${sessionStore.getServerUrl()?.trim()}/mobileapp/" && sessionCookie.isNotEmpty()) {
                        sessionStore.setSessionCookie(sessionCookie)
                        sessionStore.setCustomServer(true)
                        viewModel.onUpdateProgress(false, false)
                        v.clearFormData()
                        v.clearHistory()
                        viewModel.onChangePasswordSuccess()
                    } else if (url.contains("authRes")) {
                    }
                }
            }
            // This runs even when view or url is null, posting the task to the main looper 100 ms
            // later.
            if (hasRestoredScroll) {
                Handler(Looper.getMainLooper()).postDelayed(
                    WebViewFragmentTask(fragment, 1), 100
                )
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.viewModel.onUpdateProgress(true, false)
    }
}
