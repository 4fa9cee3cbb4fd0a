/*
 * Both shouldOverrideUrlLoading and onPageStarted go through handleUrl, so a finishing URL is
 * caught even if it never passes the first. The finished flag lives in the companion and is one
 * for the whole process.
 */
package unnamed

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The SSO web view's client: hands each page load of the main frame to [SsoAuthHandler]. The end
 * of the sign-in is handled once per login; [reset] (also run by each new client) makes the next
 * login's end count again.
 */
class SsoWebViewClient(private val handler: SsoAuthHandler) : WebViewClient() {

    init {
        // A new login's client starts with its end not yet handled.
        reset()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.isForMainFrame) {
            return false
        }
        return handleUrl(request.url.toString())
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (!handleUrl(url)) {
            super.onPageStarted(view, url, favicon)
        } else {
            // A finishing URL that got as far as starting is stopped here.
            view.stopLoading()
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        handler.onPageFinished(url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
        // this. is needed because the parameter handler hides the field.
        this.handler.onSslError(handler, error)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only main-frame errors end the login.
        if (request.isForMainFrame) {
            handler.onError(error.description)
        }
    }

    private fun handleUrl(url: String): Boolean {
        // After the end, every main-frame URL counts as handled, so nothing more loads and onUrl's
        // cookie and navigation steps run once.
        if (finished) {
            return true
        }
        val done = handler.onUrl(url)
        if (done) {
            finished = true
        }
        return done
    }

    companion object {
        @Volatile
        private var finished = false

        @JvmStatic
        fun reset() {
            finished = false
        }
    }
}
