/*
 * OpenHtml carries a page url, its description and a debug flag; OpenLink carries just the url.
 */
package com.galdeto.unify.clientinfo.model

/**
 * What the client info screen is told to do: show a bundled HTML page, or open a link in the
 * browser.
 */
sealed class CallInfoCommand {
    data class OpenHtml(val url: String, val description: String, val debug: Boolean) : CallInfoCommand()
    data class OpenLink(val url: String) : CallInfoCommand()
}
