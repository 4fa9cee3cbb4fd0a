package com.torrovo.ngtc.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Opens links outside the WebView by intercepting
 * WebView URL loads and starting an ACTION_VIEW intent.
 */

internal class ExternalLinkWebViewClient(private val activity: MainActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives the string "null" rather than a null URL.
        val url = request?.url.toString()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; stay on the current page.
        }
        // Returning true stops the WebView loading any URL itself, so every navigation leaves the
        // app.
        return true
    }
}
