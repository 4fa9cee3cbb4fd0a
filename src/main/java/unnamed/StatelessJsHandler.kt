/*
 * Each createElement gives a fresh element that starts with no HTML. Its text is parsed anew on
 * each read, so <b>a &amp; b</b> reads as a & b.
 */
package unnamed

import android.text.Html
import com.torrovo.circuit.sdk.core.js.handlers.DocumentHandler

/** The SDK script's document: each element keeps only its own HTML, and its text is that HTML's text. */
class StatelessJsHandler : DocumentHandler {
    override fun createElement(): DocumentHandler.Element = object : DocumentHandler.Element {
        private var html = ""

        override fun getInnerHtml() = html
        override fun getTextContent() = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
        override fun setInnerHtml(html: String) {
            this.html = html
        }
    }
}
