/*
 * Hosts a WebView that runs an SSO login page, whose URL, extra HTTP headers and callback URL come
 * from the fragment arguments. onAttach resolves every dependency from a ServiceLocator that is
 * built once and kept in AppComponentHolder, and the lateinit view-model factories must be set
 * there before either view model is first touched. onCreateView builds the binding, onViewCreated
 * configures and loads the WebView and starts collecting view-model events, and onDestroyView
 * releases the binding and any pending SSL handler. Login failures reach onSsoLoginError, which
 * navigates back and publishes the error to the activity-scoped shared view model.
 */
package com.torrovo.ngtc.login.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.R.id as ViewIds7
import com.torrovo.ngtc.R.layout as LayoutIds2
import com.torrovo.ngtc.login.viewmodel.LoginSharedVM
import com.torrovo.ngtc.login.viewmodel.SsoLoginVM
import kotlinx.coroutines.launch
import unnamed.AppComponentHolder
import unnamed.ClientApiFactoryHolder as DefaultCookieHandler
import unnamed.FragmentSsoLoginBinding
import unnamed.LoginModule
import unnamed.ServiceLocator
import unnamed.SslErrorDialogFragment
import unnamed.SsoAuthHandler
import unnamed.SsoWebChromeClient
import unnamed.SsoWebViewClient

class SsoLoginFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so requireBinding throws outside that
     * window.
     */
    private var binding: FragmentSsoLoginBinding? = null
    private lateinit var userAgentInfo: UserAgentInfo
    private lateinit var ssoLoginVMFactory: SsoLoginVM.SsoLoginVMFactory
    /**
     * The delegate calls the factory producer only on first access, so touching viewModel before
     * onAttach hits the uninitialized lateinit factory.
     */
    private val viewModel: SsoLoginVM by viewModels { ssoLoginVMFactory }
    private lateinit var loginSharedVMFactory: LoginSharedVM.LoginSharedVMFactory
    /**
     * Scoped to the activity, so the error written in onSsoLoginError outlives this fragment and
     * is visible to other fragments of the same activity.
     */
    private val sharedViewModel: LoginSharedVM by activityViewModels { loginSharedVMFactory }
    private lateinit var sessionStore: SessionStore
    private lateinit var defaultCookieHandler: DefaultCookieHandler
    val requireBinding get() = requireNotNull(binding)
    /**
     * Kept only so clearWebViewClient can tell whether onViewCreated has installed a client.
     */
    private var webViewClient: SsoWebViewClient? = null
    /**
     * A pending handler is cancelled and dropped in onDestroyView, so a load waiting on an SSL
     * decision is not left open after the view is gone.
     */
    var sslErrorHandler: SslErrorHandler? = null
    /**
     * Falls back to an empty string when the argument is missing.
     */
    private val loginUrl: String by lazy { arguments?.getString("SSO_URL_KEY") ?: "" }
    @Suppress("UNCHECKED_CAST")
    private val headers: Map<String, String> by lazy { arguments?.getSerializable("ADDITIONAL_HTTP_HEADERS_KEY") as Map<String, String> }
    /**
     * Read from the "DATACENTER_KEY" argument and handed to SsoAuthHandler as its callback URL.
     */
    private val callbackUrl: String by lazy { arguments?.getString("DATACENTER_KEY") ?: "" }

    /**
     * The reset is called on the SsoWebViewClient type, not the stored instance, and it runs only
     * once a client has been installed.
     */
    fun clearWebViewClient() {
        if (webViewClient != null) {
            SsoWebViewClient.reset()
        }
    }

    /**
     * The resulting ProgressEvent reaches the progress bar through the collector started in
     * onViewCreated.
     */
    fun resetProgress() {
        viewModel.updateProgress(show = false, delayed = true)
    }

    /**
     * errorRes must be a string resource id, since getString resolves it. The navigate-back event
     * is emitted before the shared state is set, so the error stays in the activity-scoped view
     * model after this fragment is popped.
     */
    fun onSsoLoginError(errorRes: Int) {
        Log.e(TAG, "onSSOLoginError")
        Log.i(TAG, "onSSOLoginError error message: ${getString(errorRes)}")
        clearWebViewClient()
        viewModel.navigateBack()
        sharedViewModel.state.value = errorRes
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The login component is created once and then shared through the holder.
        if (AppComponentHolder.component == null) {
            val component = context.coreComponent
            AppComponentHolder.component = ServiceLocator(LoginModule(), component)
        }
        val serviceLocator = requireNotNull(AppComponentHolder.component)
        val coreComponents = serviceLocator.coreComponent
        userAgentInfo = coreComponents.getUserAgentInfo()
        ssoLoginVMFactory = SsoLoginVM.SsoLoginVMFactory(serviceLocator.viewModelFactory)
        loginSharedVMFactory = LoginSharedVM.LoginSharedVMFactory(serviceLocator.coroutineHelper)
        sessionStore = coreComponents.getSessionStore()
        defaultCookieHandler = serviceLocator.clientApiFactory.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds2.fragment_ssologin, container, false)
        val progressId = ViewIds7.progress
        val webViewId = ViewIds7.webView
        // The explicit lookups fail with the resource name of the missing id instead of a bare
        // null.
        val progress =
            view.findViewById<ProgressBar>(progressId) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(progressId)}")
        val webView =
            view.findViewById<WebView>(webViewId) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(webViewId)}")
        binding =
            FragmentSsoLoginBinding(view as FrameLayout, progress, webView)

        return requireBinding.root
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        binding = null
        sslErrorHandler?.cancel()
        sslErrorHandler = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated")
        // A dialog restored by the child fragment manager after recreation is dismissed, because
        // the handler it answered was cancelled in onDestroyView. A fragment with this tag of any
        // other type throws.
        childFragmentManager.findFragmentByTag(
            "SSL_ERROR_DIALOG_TAG"
        )?.let { fragment ->
            val dialog = fragment as? SslErrorDialogFragment
                ?: throw ClassCastException(
                    "Expected value type ${SslErrorDialogFragment::class.java.canonicalName}. Actual is ${fragment.javaClass.canonicalName}"
                )
            dialog.dismiss()
        }

        super.onDestroyView()
        val cookieManager = CookieManager.getInstance()
        val ssoAuthHandler = SsoAuthHandler(this, sessionStore, defaultCookieHandler, cookieManager, callbackUrl)
        val webView = requireBinding.webView
        with(webView) {
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // Cache and history are cleared so each login starts without pages left over from an
            // earlier attempt.
            clearCache(true)
            clearHistory()
            // The app's user agent is appended in brackets, so "Mozilla/5.0 …" with userAgent "X"
            // becomes "Mozilla/5.0 … [X]".
            settings.userAgentString =
                "${settings.userAgentString} [${userAgentInfo.userAgent}]"
            val client = SsoWebViewClient(ssoAuthHandler)
            setWebViewClient(client)
            this@SsoLoginFragment.webViewClient = client
            webChromeClient = SsoWebChromeClient()
            // This static switch applies to every WebView in the process, not only this one.
            if (sessionStore.isDebugLoggingEnabled) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
        requireBinding.progress.isVisible = true
        // The first locale's language code, for example "de", is added to a copy of the argument
        // headers, so the lazy map itself is never changed. The header is skipped when the code is
        // null or empty.
        val language = context?.resources?.configuration?.locales?.get(0)?.language
        val headers = HashMap(headers).apply {
            if (!language.isNullOrEmpty()) put("Accept-Language", language)
        }
        requireBinding.webView.loadUrl(loginUrl, headers)
        // Collection stops when the view drops below STARTED and restarts when it returns, so
        // events are never applied to a view that is stopped or destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventsFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { event ->
                when (event) {
                    is SsoLoginVM.SsoLoginEvent.ProgressEvent -> {
                        requireBinding.progress.isVisible = event.show
                    }

                    is SsoLoginVM.SsoLoginEvent.NavigateBackEvent -> parentFragmentManager.popBackStack()
                }
            }
        }
    }

    private companion object {
        const val TAG = "SsoLoginFragment"
    }
}
