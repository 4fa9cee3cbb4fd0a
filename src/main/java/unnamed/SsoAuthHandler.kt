/*
 * Called by SsoWebViewClient for each main-frame URL, page end, certificate error and load error.
 * onUrl is the only path that ends the login well, and every error path ends in the fragment's
 * onSsoLoginError. A refused certificate waits for the dialog's answer through the fragment's
 * sslErrorHandler.
 */
package unnamed

import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.R
import com.torrovo.ngtc.login.view.SsoLoginFragment
import java.net.URI

/**
 * Follows the SSO pages in the login's web view. When the web view comes back to the data centre
 * ([callbackUrl]) under its mobile-app path, the sign-in is done: the session cookie that the web
 * view holds for the data centre goes into the app's cookie handler and the session store, and the
 * main screen opens in a new task in place of the login. A certificate the web view refuses is put to the user; a failed page ends the
 * login with an error.
 */
class SsoAuthHandler(
    private val fragment: SsoLoginFragment,
    private val sessionStore: SessionStore,
    private val cookieHandler: ClientApiFactoryHolder,
    private val cookieManager: CookieManager,
    private val callbackUrl: String
) {

    /** Returns true when the URL ends the sign-in, so the web view doesn't load it. */
    fun onUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // A data centre given with its scheme (https:// or http://) keeps it; a bare one is https.
        val dataCenterHost = Uri.parse(if (callbackUrl.contains("://")) callbackUrl else "https://$callbackUrl").host
        if (dataCenterHost == null || uri.host != dataCenterHost || uri.path?.startsWith(MOBILE_APP_PATH) != true) {
            return false
        }
        // The cookie is read for the https origin of the host, whatever scheme the callback URL
        // had.
        val cookie = cookieManager.getCookie("https://$dataCenterHost")
        if (cookie.isNullOrEmpty()) {
            Log.w(TAG, "SSO finished without a session cookie")
            fragment.onSsoLoginError(R.string.res_UnexpectedError)
            // True even here, so the web view doesn't load the page after the error.
            return true
        }
        Log.i(TAG, "SSO finished")
        cookieHandler.storeCookies(URI.create("https://$dataCenterHost$MOBILE_APP_PATH/"), listOf(cookie))
        // Only the host is stored as server URL, without scheme, port or path.
        sessionStore.setServerUrl(dataCenterHost)
        sessionStore.setSessionCookie(cookie)
        fragment.requireContext().coreComponent.getAppModuleNavigator()
            .openMainActivityWithClearStack(onLoginFinishedJustNow = true, transferSuccessful = false)
        return true
    }

    fun onPageFinished(url: String?) {
        Log.i(TAG, "onPageFinished")
        fragment.resetProgress()
    }

    fun onSslError(handler: SslErrorHandler, error: SslError?) {
        Log.w(TAG, "onReceivedSslError: ${error?.primaryError}")
        fragment.sslErrorHandler?.cancel()
        // An earlier pending handler is cancelled first, so only the newest waits for the user.
        fragment.sslErrorHandler = handler
        val fragmentManager = fragment.childFragmentManager
        // When the state is saved, show would commit after saving and throw. When a dialog is
        // already open, it answers the newly stored handler.
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(SSL_ERROR_DIALOG_TAG) != null) {
            return
        }
        SslErrorDialogFragment().show(fragmentManager, SSL_ERROR_DIALOG_TAG)
    }

    fun onError(description: CharSequence?) {
        Log.w(TAG, "onReceivedError: $description")
        fragment.onSsoLoginError(R.string.res_UnexpectedError)
    }

    companion object {
        private const val TAG = "SsoAuthHandler"
        private const val MOBILE_APP_PATH = "/mobileapp"
        const val SSL_ERROR_DIALOG_TAG = "SSL_ERROR_DIALOG_TAG"
    }
}
