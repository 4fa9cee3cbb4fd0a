/*
 * isGoodQuality holds no state: it compares a metric's numeric level with GOOD_QUALITY_LEVEL, so
 * level 2 gives true and level 1 gives false.
 */
package com.torrovo.ngtc.activecall

import com.torrovo.circuit.sdk.model.QualityMetric

/**
 * Rates the metrics of the network quality the SDK reports. Each metric comes with the quality
 * level the SDK gives it (0 poor, 1 low, 2 medium, 3 high); medium and high count as good.
 */
class NetworkQualityInfoMapper {
    companion object {
        private const val GOOD_QUALITY_LEVEL = 2

        @JvmStatic
        fun isGoodQuality(metric: QualityMetric): Boolean = metric.qualityLevel.value >= GOOD_QUALITY_LEVEL
    }
}
