package unnamed

import androidx.compose.ui.layout.s

class PackedSizeLayout(
    width: Int,
    height: Int
) : s() {

    /**
     * Masking the height stops a negative value from filling the width bits; width 3, height 2
     * packs to 0x0000000300000002.
     */
    init {
        // width in the high 32 bits, height in the low 32 bits
        R((height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
    }

    /**
     * Placement is ignored; this only carries a fixed measured size.
     */
    override fun O(
        position: Long,
        zIndex: Float,
        layerBlock: ((LayerScope) -> Unit)?
    ) {
        // no-op
    }

}
