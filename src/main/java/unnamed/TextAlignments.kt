/*
 * Picks start and end alignments by looking for Layout.Alignment constants named ALIGN_LEFT and
 * ALIGN_RIGHT; a name that is not found leaves ALIGN_NORMAL.
 */
package unnamed

import android.text.Layout

object TextAlignments {
    @JvmField
    val startAlignment: Layout.Alignment
    @JvmField
    val endAlignment: Layout.Alignment

    init {
        val alignments = Layout.Alignment.values()
        var s = Layout.Alignment.ALIGN_NORMAL
        var e = Layout.Alignment.ALIGN_NORMAL

        for (a in alignments) {
            if (a.name == "ALIGN_LEFT") s = a
            else if (a.name == "ALIGN_RIGHT") e = a
        }

        startAlignment = s
        endAlignment = e
    }
}
