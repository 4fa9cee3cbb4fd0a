/*
 * Rebuilds the web view screen's arguments from a Bundle.
 */
package com.torrovo.ngtc.settings.webview

import android.os.Bundle

/**
 * The web view screen's arguments, under the keys its callers put them in (ChangePasswordClickListener):
 * the page, its description, whether to debug it and run its JavaScript, and whether the page is
 * an HTML file of the app's assets.
 */
class WebViewFragmentArgs(
    val url: String,
    val contentDescription: String,
    val isDebugEnabled: Boolean,
    val javaScriptEnabled: Boolean,
    val loadFromAssets: Boolean
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewFragmentArgs(
            bundle.getString("url_key").orEmpty(),
            bundle.getString("description_key").orEmpty(),
            bundle.getBoolean("debug_key"),
            bundle.getBoolean("javascript_enabled_key"),
            bundle.getBoolean("is_html_key")
        )
    }
}
