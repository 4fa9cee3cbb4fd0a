/*
 * Top-level helpers exposed to Java as static DoubleUtil methods: tolerance-based equality and
 * HALF_UP decimal rounding.
 */
@file:JvmName("DoubleUtil")

package com.torrovo.circuit.sdk.core.util

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

private const val DEFAULT_EPS = 1E-4

@JvmOverloads
fun equals(a: Double, b: Double, epsilon: Double = DEFAULT_EPS): Boolean {
    // The comparison is strict: a difference exactly equal to epsilon counts as unequal.
    return abs(b - a) < epsilon
}

fun round(value: Double, decimalNumber: Int): Double {
    if (decimalNumber < 0) {
        throw IllegalArgumentException()
    }
    return BigDecimal(value)
        .setScale(decimalNumber, RoundingMode.HALF_UP)
        .toDouble()
}
