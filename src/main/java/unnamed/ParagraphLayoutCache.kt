/*
 * Caches text measurement for one text and style, rebuilding only what a change makes stale.
 * updateIntrinsics must run first with a non-null owner, since paragraphFor and resolveLayout
 * dereference the stored intrinsics; a change of packed density and font scale, or a null owner,
 * drops cached results through reset. paragraphFor keeps one PlatformTextIntrinsics per layout
 * direction, and computeHeight builds on it to find the height for a given width, remembering only
 * the last width and height pair.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class ParagraphLayoutCache(
    var text: String,
    var style: TextStyle,
    var fontFamilyResolver: FontFamily.Resolver,
    var overflow: Int,
    var softWrap: Boolean,
    var maxLines: Int,
    var minLines: Int
) {
    /**
     * Density and font scale packed into one Long, density in the high 32 bits and font scale in
     * the low 32 bits as toString reads them; UNSPECIFIED until an owner is set.
     */
    var lastDensity: Long = PackedDensity.UNSPECIFIED
    var constraints = Constraints.fitPrioritizingWidth(0, 0, 0, 0)
    var intrinsics: LayoutDirectionOwner? = null
    var layoutDirection: LayoutDirection? = null
    var paragraphInfo: TextIntrinsics? = null
    var paragraph: androidx.compose.ui.text.a? = null
    var layoutHelper: MinLinesLayoutHelper? = null
    /**
     * computeHeight stores its last width in minIntrinsicWidth and the resulting height in
     * maxIntrinsicWidth; -1 marks no cached value.
     */
    var minIntrinsicWidth = -1
    var maxIntrinsicWidth = -1
    var size: Long = 0
    var isDirty = false

    fun updateIntrinsics(i: LayoutDirectionOwner?) {
        val density = if (i != null) {
            PackedDensity.pack(i.density, i.fontScale)
        } else {
            PackedDensity.UNSPECIFIED
        }
        val current = intrinsics
        if (current == null) {
            intrinsics = i
            lastDensity = density
        } else if (i == null || lastDensity != density) {
            intrinsics = i
            lastDensity = density
            reset()
        }
    }

    /**
     * layoutHelper survives a reset, so resolveLayout can hand it back to
     * MinLinesLayoutHelper.from.
     */
    fun reset() {
        paragraphInfo = null
        paragraph = null
        layoutDirection = null
        minIntrinsicWidth = -1
        maxIntrinsicWidth = -1
        constraints = Constraints.fitPrioritizingWidth(0, 0, 0, 0)
        size = 0L
        isDirty = false
    }

    fun paragraphFor(o: LayoutDirection): TextIntrinsics {
        var paragraphInfo1 = paragraphInfo
        if (paragraphInfo1 == null || o != layoutDirection || paragraphInfo1.isFixed()) {
            layoutDirection = o
            val text2 = text
            val style1 = style
            val localText = TextStyles.resolveDefaults(style1, o)
            // Both placeholder lists are empty, so only the plain text is measured.
            val placeholders: List<Nothing?> = emptyList<Nothing?>()
            // Throws if updateIntrinsics has not supplied an owner.
            val localIntrinsics = intrinsics!!
            paragraphInfo1 = PlatformTextIntrinsics(
                text2,
                localText,
                placeholders,
                placeholders,
                fontFamilyResolver,
                localIntrinsics
            )
        }
        paragraphInfo = paragraphInfo1
        return paragraphInfo1
    }

    fun computeHeight(q: Int, direction: LayoutDirection): Int {
        val minIntrinsicWidth = this.minIntrinsicWidth
        val maxIntrinsicWidth = this.maxIntrinsicWidth
        // Example: computeHeight(200) caches 200 and its height; a second call with 200 returns
        // that height without layout, while 201 lays out again.
        if (q == minIntrinsicWidth && minIntrinsicWidth != -1) {
            return maxIntrinsicWidth
        }
        var constraints = Constraints.create(
            0,
            q, 0,
            Int.MAX_VALUE
        )
        var maximumWidth = constraints
        // resolveLayout is only consulted when minLines is above 1; otherwise the constraints
        // built from q are used as they are.
        if (minLines > 1) {
            var maximumWidth2 = ParagraphLayoutCache.Companion.resolveLayout(this, constraints, direction)
            maximumWidth = maximumWidth2
        }
        var paragraphIntrinsics = paragraphFor(direction)
        var maxWidth = TextConstraints.finalConstraints(
            maximumWidth,
            softWrap,
            overflow,
            paragraphIntrinsics.maxIntrinsicWidth()
        )
        // Only clipping overflow modes keep maxLines when soft wrap is off
        val loopMaxLines = if ((softWrap || !TextOverflows.isEqual(overflow, 2) && !TextOverflows.isEqual(overflow, 4) &&
                    !TextOverflows.isEqual(overflow, 5)) && maxLines >= 1
        ) maxLines else 1
        // Example: softWrap false, overflow 2, maxLines 3 lays out 1 line; softWrap true with
        // maxLines 0 also lays out 1.
        var layout = androidx.compose.ui.text.a(
            paragraphIntrinsics as PlatformTextIntrinsics,
            loopMaxLines,
            overflow,
            maxWidth
        )
        var height = CeilingUtil.ceilToInt(layout.c())
        // Clamp the height to the minimum height carried by the constraints.
        val i = ConstraintsBits.getMinHeight(maximumWidth)
        if (height < i) {
            height = i
        }
        // The laid out paragraph is not kept; only the width and height pair is cached.
        this.minIntrinsicWidth = q
        this.maxIntrinsicWidth = height
        return height
    }

    override fun toString(): String {
        var density = StringBuilder();
        density.append("ParagraphLayoutCache(");
        density.append("paragraph=");
        density.append(if (paragraph != null) "<paragraph>" else "null");
        density.append(", lastDensity=");
        density.append(
            "InlineDensity(density=" + Float.fromBits((lastDensity shr 32).toInt()) +
                    ", fontScale=" + Float.fromBits((lastDensity and 0xffffffffL).toInt()) + ")"
        );
        density.append(')');
        val result = density.toString()
        return result
    }

    companion object {
        fun resolveLayout(
            c: ParagraphLayoutCache,
            l: Long,
            direction: LayoutDirection
        ): Long {
            val style = c.style
            val helper = c.layoutHelper
            val intrinsics = c.intrinsics!!
            val updated = MinLinesLayoutHelper.from(
                helper,
                direction,
                style,
                intrinsics,
                c.fontFamilyResolver
            )
            c.layoutHelper = updated
            // The returned helper replaces the cached one before it coerces the constraints to
            // minLines.
            return updated.coerceMinLines(c.minLines, l)
        }
    }
}
