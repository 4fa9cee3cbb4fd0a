package unnamed

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * An implementation of the [android.text.Html.TagHandler] interface that does nothing for the handleTag method
 */
class NoOpTagHandler() : Html.TagHandler {
    /**
     * Leaves output untouched, so unrecognised tags add no spans or text.
     */
    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
    }
}
