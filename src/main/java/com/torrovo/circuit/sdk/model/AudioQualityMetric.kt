package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Quality metric measurements of the audio quality parameters.
 *
 * <p>
 * <b>packetLostSend</b> Lost packets sent from device to other call participants.
 * <p>
 * <b>packetLostReceived</b> Lost packets received from other call participants.
 * <p>
 * <b>jitter</b> Jitter.
 * <p>
 * <b>roundTripTime</b> Round trip time.
 */
@Keep
class AudioQualityMetric(
    @Alias("PL_SEND") val packetLostSend: QualityMetric?,
    @Alias("PL_RECV") val packetLostReceived: QualityMetric?,
    @Alias("JITTER") val jitter: QualityMetric?,
    @Alias("RTT") val roundTripTime: QualityMetric?)
