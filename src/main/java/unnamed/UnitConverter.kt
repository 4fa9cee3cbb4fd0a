/*
 * Adds subcompose to m and converts between packed Sp text units and floats, scaling by s0() and
 * density.
 */
package unnamed

import androidx.compose.ui.layout.m
import androidx.compose.ui.layout.s

interface UnitConverter: m {
    fun subcompose(slotId: Int, constraints: Long): List<s>

    // 4294967296L is the packed unit type of Sp
    override fun a(value: Float): Long {
        return TextUnits.pack(4294967296L, value / s0())
    }

    override fun b(sp: Long): Float {
        // 0x100000000L equals the Sp type 4294967296L used by a and f, so any other unit type
        // fails here before unpacking.
        if (!TextUnitTypes.equal(PackedTextUnit.typeOf(sp), 0x100000000L))
            Checks.fail("Only Sp can convert to Px")
        return PackedTextUnit.valueOf(sp) * s0()
    }

    override fun f(value: Float): Long {
        return TextUnits.pack(4294967296L, value / (density * s0()))
    }

    override fun g(value: Int): Float {
        return value.toFloat() / density
    }
}
