/*
 * Shows the WebView owned by MainActivity inside the chat tab's container instead of creating one
 * of its own. The container is looked up when the view is inflated, and the activity's WebView is
 * attached once the view exists. If that WebView is null, the fragment asks the activity to
 * reinitialize it first. The WebView is detached again when the view is destroyed.
 */
package com.torrovo.ngtc.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import unnamed.BaseFragment

/**
 * Fragment to display the chat tab.
 *
 */
class ChatTabFragment : BaseFragment() {

    private var webViewContainer: FrameLayout? = null
    var webView: WebView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_chat_tab, container, false)
        webViewContainer = view.findViewById<FrameLayout?>(R.id.webViewContainer)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.webViewContainer)))
        return view
    }

    override fun onDestroyView() {
        // The shared WebView must leave this container before the reference is dropped. Adding a
        // view that still has a parent to another container throws.
        requireNotNull(webViewContainer).removeView(webView)
        webViewContainer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = (requireActivity() as MainActivity).webView

        if (webView == null) {
            Log.e(TAG, "WebView is null, reinitializing...")
            (requireActivity() as MainActivity).reinitializeWebView()
            webView = (requireActivity() as MainActivity).webView
        }

        // If reinitializing still leaves it null, the tab shows an empty container.
        webView?.let {
            requireNotNull(webViewContainer).addView(it)
        }
    }

    companion object {
        private const val TAG = "ChatTabFragment"
    }
}
