/*
 * Rebuilds a paragraph style from a saved list, reading nine entries by fixed index. Entries 0, 1
 * and 7 are cast directly, while the others go through restore functions held elsewhere. If
 * required entries 0, 1, 2, 6 or 7 are absent, a NullPointerException is thrown. Optional entries
 * 3, 4, 5 and 8 may come back as null.
 */
package unnamed

class ParagraphStyleRestorer : (Any?) -> androidx.compose.ui.text.i {
    override fun invoke(value: Any?): androidx.compose.ui.text.i {
        // A value that is not a list throws ClassCastException. A list with fewer than nine
        // entries throws IndexOutOfBoundsException.
        val list = value as List<Any?>
        val textAlign = (list[0] as o77?)!!
        val textDirection = (list[1] as z77?)!!

        val lineHeightValue = list[2]
        // Unlike the other restored entries, a saved false here is passed to the restorer, because
        // only null counts as missing.
        val lineHeight = (if (lineHeightValue != null) {
            androidx.compose.ui.text.l.r.c.invoke(lineHeightValue) as c97?
        } else {
            null
        })!!

        // A saved false or null stands for a missing value.
        val textIndentValue = list[3]
        val textIndent = if (textIndentValue == false || textIndentValue == null) {
            null
        } else {
            (androidx.compose.ui.text.l.m.d as (Any) -> Any?).invoke(textIndentValue) as i87?
        }

        val platformStyleValue = list[4]
        val platformStyle = if (platformStyleValue == false || platformStyleValue == null) {
            null
        } else {
            (cb6.a.d as (Any) -> Any?).invoke(platformStyleValue) as c95?
        }

        val lineHeightStyleValue = list[5]
        val lineHeightStyle = if (lineHeightStyleValue == false || lineHeightStyleValue == null) {
            null
        } else {
            (androidx.compose.ui.text.l.v.d as (Any) -> Any?).invoke(lineHeightStyleValue) as n14?
        }

        val lineBreakValue = list[6]
        // Here false or null also means missing, but the !! then turns a missing value into a
        // NullPointerException.
        val lineBreak = (if (lineBreakValue == false || lineBreakValue == null) {
            null
        } else {
            (cb6.b.d as (Any) -> Any?).invoke(lineBreakValue) as l14?
        })!!

        val hyphens = (list[7] as yc3?)!!

        val textMotionValue = list[8]
        val textMotion = if (textMotionValue == false || textMotionValue == null) {
            null
        } else {
            (cb6.c.d as (Any) -> Any?).invoke(textMotionValue) as u87?
        }

        // Required entries contribute one unwrapped field each. Optional entries go in as restored
        // objects or as null.
        return androidx.compose.ui.text.i(
            textAlign.a,
            textDirection.a,
            lineHeight.a,
            textIndent,
            platformStyle,
            lineHeightStyle,
            lineBreak.a_4,
            hyphens.a,
            textMotion
        )
    }
}
