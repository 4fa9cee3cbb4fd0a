/*
 * Turns a saved List back into a List of spans. The result is built eagerly, one element at a
 * time.
 */
package unnamed

import androidx.compose.ui.text.l

/**
 * Restores each element of a saved list with the saver [l.c].
 */
internal class TextSpanListMapper : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST") val uiTextSpanList = p1 as List<Any?>
        return uiTextSpanList.map { uiTextSpan ->
            val saver = l.c
            // A false or null element maps to null, and then the !! below throws, so every element
            // must be a restorable value.
            val textSpan = if (uiTextSpan != false && uiTextSpan != null) {
                @Suppress("UNCHECKED_CAST")
                (saver.restore as (Any) -> Any?)(uiTextSpan) as androidx.compose.ui.text.b.b_2
            } else {
                null
            }
            textSpan!!
        }
    }
}
