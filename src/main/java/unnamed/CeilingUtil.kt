package unnamed

import kotlin.math.ceil

object CeilingUtil {

    /** Ceil and convert float to int */
    @JvmStatic
    fun ceilToInt(value: Float): Int {
        // ceil already gives a whole number, so round only converts it: 2.1f gives 3. NaN gives 0.
        return Math.round(ceil(value))
    }
}
