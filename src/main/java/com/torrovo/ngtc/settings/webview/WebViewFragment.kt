/*
 * Shows one page in a WebView, either fetched from a URL with an AuthWebViewClient attached or
 * read as HTML from the app's assets, as chosen by the navigation arguments. onAttach injects the
 * dependencies, onCreateView builds the binding by hand, and onViewCreated starts loading the page
 * and then collects view-model events that show or hide the progress bar or navigate back. The
 * scroll position is saved as a fraction of the content height and read back into two public
 * fields when the fragment is recreated. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.torrovo.ngtc.settings.webview

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.settings.viewmodel.WebViewVM
import com.torrovo.ngtc.settings.viewmodel.WebViewVM.WebViewEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AuthWebViewClient
import androidx.viewbinding.ViewBindings as ChildViews
import unnamed.ClientApiFactoryHolder
import unnamed.ComponentHolder
import unnamed.FragmentWebViewBinding
import unnamed.LayoutResources3
import unnamed.ResourceIds2
import unnamed.TelephonySettingsComponent
import unnamed.ViewIds2

class WebViewFragment : Fragment() {

    private var _binding: FragmentWebViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    internal val binding get() = requireNotNull(_binding)

    @Inject
    lateinit var viewModelFactory: WebViewVM.ViewModelFactory
    /**
     * The factory must be injected before the first access, which onAttach does ahead of
     * onViewCreated.
     */
    val viewModel: WebViewVM by viewModels { viewModelFactory }

    /**
     * Each argument is read from the Bundle once, on first use; requireArguments throws if the
     * fragment was created without arguments.
     */
    private val url: String by lazy { WebViewFragmentArgs.fromBundle(requireArguments()).url }
    private val contentDescription: String by lazy { WebViewFragmentArgs.fromBundle(requireArguments()).contentDescription }
    private val isDebugEnabled: Boolean by lazy { WebViewFragmentArgs.fromBundle(requireArguments()).isDebugEnabled }
    private val javaScriptEnabled: Boolean by lazy { WebViewFragmentArgs.fromBundle(requireArguments()).javaScriptEnabled }
    private val loadFromAssets: Boolean by lazy { WebViewFragmentArgs.fromBundle(requireArguments()).loadFromAssets }

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var provider: ClientApiFactoryHolder

    /**
     * Set only from saved state in onViewCreated; the defaults stand for a fresh start at the top.
     */
    var hasRestoredScroll = false
    var restoredScrollProgress = 0f

    init {
        // Make sure the cookie manager is initialized before the web view is used
        CookieManager.getInstance()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is built once and stored in the holder, so later attaches reuse it.
        if (ComponentHolder.component == null) {
            val coreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        requireNotNull(ComponentHolder.component).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutResources3.fragment_web_view, null, false)
        // id tracks the lookup in progress, so the error below names the view that was missing,
        // progress first and then webView.
        var id = ViewIds2.progress
        val progress: ProgressBar? = ChildViews.findChildViewById(view, id)
        if (progress != null) {
            id = ViewIds2.webView
            val webView: WebView? = ChildViews.findChildViewById(view, id)
            if (webView != null) {
                _binding = FragmentWebViewBinding(view as FrameLayout, progress, webView)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This can run after onDestroyView while the fragment is on the back stack, when there is
        // no binding to read.
        if (_binding == null) return
        // Scroll position relative to the loaded content height
        val totalHeight = binding.webView.contentHeight.toFloat()
        val currentScroll = binding.webView.scrollY - binding.webView.top.toFloat()
        // For example, with scrollY 600, top 0 and contentHeight 2000, the saved value is 0.3; if
        // contentHeight is 0, the float division gives NaN or infinity rather than throwing.
        val progress = currentScroll / totalHeight
        outState.putFloat("web_view_scroll_progress_key", progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // getFloat returns 0f when the key is absent.
            val progress = savedInstanceState.getFloat("web_view_scroll_progress_key")
            hasRestoredScroll = true
            restoredScrollProgress = progress
        }
        // Shown before loading starts; it is hidden later through UpdateProgress events or the
        // call in loadHtmlData.
        binding.progress.visibility = View.VISIBLE
        if (loadFromAssets) {
            loadHtmlData()
        } else {
            loadWebViewLink()
        }

        initCollectors()
    }

    private fun initCollectors() {
        // Scoped to the view lifecycle, so collection is cancelled when the view is destroyed and
        // the binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is WebViewEvent.UpdateProgress -> {
                        binding.progress.visibility = if (event.visible) View.VISIBLE else View.GONE
                    }

                    is WebViewEvent.NavigateBack -> {
                        requireActivity().onBackPressed()
                    }
                }
            }
        }
    }

    private fun loadWebViewLink() {
        // Applied before loadUrl so that the settings take effect for the first page.
        binding.webView.settings.apply {
            builtInZoomControls = true
            javaScriptEnabled = this@WebViewFragment.javaScriptEnabled
        }

        binding.webView.contentDescription = contentDescription

        if (isDebugEnabled) {
            // This is a static, process-wide switch, so it also affects every other WebView in the
            // app.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        binding.webView.webViewClient = AuthWebViewClient(
            this
        )

        // An empty url means there is nothing to show, so the user sees an error toast and is sent
        // back.
        if (url.isNotEmpty()) {
            binding.webView.loadUrl(url)
        } else {
            Log.w(TAG, "loadWebViewLink: The url is empty or null")
            Toast.makeText(requireActivity(), ResourceIds2.res_UnexpectedError, Toast.LENGTH_LONG).show()
            requireActivity().onBackPressed()
        }
    }

    private fun loadHtmlData() {
        if (url.isNotEmpty()) {
            // url is used as a path inside the assets folder here; open throws an IOException if
            // there is no such asset.
            val input = requireActivity().assets.open(url)
            val contentHtml = input.bufferedReader().use { it.readText() }
            // With a null base URL, relative links have no page origin to resolve against.
            // JavaScript and the auth client are set only in loadWebViewLink, so this path uses
            // the WebView's defaults.
            binding.webView.loadDataWithBaseURL(
                null,
                contentHtml,
                "text/html",
                "UTF-8",
                null
            )
            // Called as soon as the HTML is handed over, without waiting for it to render.
            viewModel.onUpdateProgress(false, false)
        } else {
            Log.w(TAG, "loadHtmlData: The url is empty or null")
            Toast.makeText(requireActivity(), ResourceIds2.res_UnexpectedError, Toast.LENGTH_LONG).show()
            requireActivity().onBackPressed()
        }
    }

    companion object {
        private const val TAG = "WebViewFragment"
    }
}
