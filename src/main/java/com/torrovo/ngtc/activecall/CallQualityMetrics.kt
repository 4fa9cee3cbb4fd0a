package com.torrovo.ngtc.activecall

import com.torrovo.circuit.sdk.model.QualityLevel

/**
 * The call's statistics as the statistics screen shows them: the overall quality level, then
 * the video metrics sent and received, then the audio ones.
 */
data class CallQualityMetrics(
    val overallQuality: QualityLevel,
    val framesize: MetricItem,
    val framerate: MetricItem,
    val bandwidth: MetricItem,
    val trxBitrate: MetricItem,
    val packetLostSent: MetricItem,
    val packetLostReceived: MetricItem,
    val roundtrip: MetricItem,
    val jitter: MetricItem,
    val audioRoundtrip: MetricItem,
    val audioPacketLostSent: MetricItem,
    val audioPacketLostReceived: MetricItem,
)
