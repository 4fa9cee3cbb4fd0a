/*
 * Maps an integer of flags to an Android graphics BlendMode. It tests indices 0 through 28 in
 * order with Bits.isSet and returns the mode for the first index that passes. Lower indices
 * therefore take precedence when several pass. When none pass, it falls back to SRC_OVER.
 */
package unnamed

import android.graphics.BlendMode

object BlendModes {

    @JvmStatic
    fun toBlendMode(flags: Int): BlendMode {
        // Precedence example: if Bits.isSet passes for both index 1 and index 3, index 1 is tested
        // first, so the result is SRC rather than SRC_OVER.
        return if (Bits.isSet(flags, 0)) {
            BlendMode.CLEAR
        } else if (Bits.isSet(flags, 1)) {
            BlendMode.SRC
        } else if (Bits.isSet(flags, 2)) {
            BlendMode.DST
        } else if (Bits.isSet(flags, 3)) {
            // Index 3 yields the same SRC_OVER as the final fallback, so passing index 3 and
            // passing no index give identical results.
            BlendMode.SRC_OVER
        } else if (Bits.isSet(flags, 4)) {
            BlendMode.DST_OVER
        } else if (Bits.isSet(flags, 5)) {
            BlendMode.SRC_IN
        } else if (Bits.isSet(flags, 6)) {
            BlendMode.DST_IN
        } else if (Bits.isSet(flags, 7)) {
            BlendMode.SRC_OUT
        } else if (Bits.isSet(flags, 8)) {
            BlendMode.DST_OUT
        } else if (Bits.isSet(flags, 9)) {
            BlendMode.SRC_ATOP
        } else if (Bits.isSet(flags, 10)) {
            BlendMode.DST_ATOP
        } else if (Bits.isSet(flags, 11)) {
            BlendMode.XOR
        } else if (Bits.isSet(flags, 12)) {
            BlendMode.PLUS
        } else if (Bits.isSet(flags, 13)) {
            BlendMode.MODULATE
        } else if (Bits.isSet(flags, 14)) {
            BlendMode.SCREEN
        } else if (Bits.isSet(flags, 15)) {
            BlendMode.OVERLAY
        } else if (Bits.isSet(flags, 16)) {
            BlendMode.DARKEN
        } else if (Bits.isSet(flags, 17)) {
            BlendMode.LIGHTEN
        } else if (Bits.isSet(flags, 18)) {
            BlendMode.COLOR_DODGE
        } else if (Bits.isSet(flags, 19)) {
            BlendMode.COLOR_BURN
        } else if (Bits.isSet(flags, 20)) {
            BlendMode.HARD_LIGHT
        } else if (Bits.isSet(flags, 21)) {
            BlendMode.SOFT_LIGHT
        } else if (Bits.isSet(flags, 22)) {
            BlendMode.DIFFERENCE
        } else if (Bits.isSet(flags, 23)) {
            BlendMode.EXCLUSION
        } else if (Bits.isSet(flags, 24)) {
            BlendMode.MULTIPLY
        } else if (Bits.isSet(flags, 25)) {
            BlendMode.HUE
        } else if (Bits.isSet(flags, 26)) {
            BlendMode.SATURATION
        } else if (Bits.isSet(flags, 27)) {
            BlendMode.COLOR
        } else if (Bits.isSet(flags, 28)) {
            BlendMode.LUMINOSITY
        } else {
            BlendMode.SRC_OVER
        }
    }

}
