/*
 * Describes a named quality level with an integer value and a numeric threshold.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
class QualityLevel(val levelName: String, val value: Int, val threshold: Double)
