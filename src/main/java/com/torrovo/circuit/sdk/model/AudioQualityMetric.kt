package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
    @SerializedName("PL_SEND") val packetLostSend: QualityMetric?,
    @SerializedName("PL_RECV") val packetLostReceived: QualityMetric?,
    @SerializedName("JITTER") val jitter: QualityMetric?,
    @SerializedName("RTT") val roundTripTime: QualityMetric?)
