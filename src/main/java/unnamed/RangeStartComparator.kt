/*
 * Orders AnnotatedString ranges by comparing only their start offsets through compareNullable;
 * end, item and tag are never consulted.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import java.util.Comparator

class RangeStartComparator<T> : Comparator<AnnotatedString.Range<*>> {

    override fun compare(
        a: AnnotatedString.Range<*>,
        b: AnnotatedString.Range<*>
    ): Int {
        return compareNullable(
            a.start,
            b.start
        )
    }

}
