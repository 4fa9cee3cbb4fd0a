package com.torrovo.ngtc.activecall

/**
 * One call-statistics value as shown: its text (null when the call reports none) and whether the
 * statistics rate it as good.
 */
data class MetricItem(val text: String?, val isGoodQuality: Boolean)
