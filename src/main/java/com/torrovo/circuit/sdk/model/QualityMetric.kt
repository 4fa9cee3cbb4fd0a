/*
 * Pairs a measured double value with a quality level.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
class QualityMetric(val qualityLevel: QualityLevel, val value: Double)
