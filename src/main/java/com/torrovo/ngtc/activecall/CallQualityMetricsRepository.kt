/*
 * Turns periodic network-quality readings for the current call into display-ready metrics. A cold
 * flow loops forever, checks the call manager's current call, asks the call control service for
 * network quality info, and emits each non-null result. A map step then converts the video and
 * audio statistics into labelled MetricItem values, each with a verdict from
 * NetworkQualityInfoMapper. Missing statistics become an empty item, so every CallQualityMetrics
 * field is filled. Each collector runs its own polling loop.
 */
package com.torrovo.ngtc.activecall

import android.util.Log
import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.sdk.model.QualityLevel
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.services.svc.CallControlSvc
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class CallQualityMetricsRepository(
    private val callManager: CallManager,
    private val callControlSvc: CallControlSvc,
    private val networkQualityInfoMapper: NetworkQualityInfoMapper,
) {

    // Polls the network quality of the active, non-held local call every 2 seconds.
    val callQualityMetricsFlow = flow {
        // The loop only stops when the collecting coroutine is cancelled, which the delay at the
        // end of each pass allows.
        while (true) {
            try {
                // Held calls are skipped first; a current call that is null or remote also fails
                // the next check, so nothing is emitted for it.
                if (!CallStateEnum.isLocalCallHoldState(callManager.currentCall)) {
                    if (callManager.currentCall?.isRemote == false) {
                        val networkQualityInfo =
                            CallAwait.await(callControlSvc.getNetworkQualityInfo())
                        networkQualityInfo?.level?.value

                        if (networkQualityInfo != null) {
                            emit(networkQualityInfo)
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged; the loop keeps going and tries again after the delay.
                Log.e("CallQualityMetricsRepository", e.toString())
            }
            // Sits outside the try, so skipped and failed passes wait the same 2000 ms as
            // successful ones.
            delay(2000)
        }
    }.map {
        // Shared fallbacks: an item with no text and a false flag, and a quality level with an
        // empty name and zero values.
        val emptyMetricItem = MetricItem(null, false)
        val emptyQuality = QualityLevel("", 0, 0.0)

        it?.run {

            // Both sent dimensions must be present and non-zero after truncation to Int; for
            // example, 1280.0 and 720.0 give "1280 x 720".
            val frameSize = video?.run {
                val frameWidth = frameWidthSent
                val frameHeight = frameHeightSent
                if (frameWidth != null && frameHeight != null) {
                    val width = frameWidth.value.toInt()
                    val height = frameHeight.value.toInt()
                    if (width != 0 && height != 0)
                        // Marked good if either dimension alone passes isGoodQuality.
                        MetricItem(
                            "$width x $height",
                            NetworkQualityInfoMapper.isGoodQuality(frameWidth) or NetworkQualityInfoMapper.isGoodQuality(frameHeight)
                        )
                    else emptyMetricItem
                } else emptyMetricItem
            }

            val frameRate =
                video?.frameRateSent?.let { MetricItem("${it.value.toInt()} fps", NetworkQualityInfoMapper.isGoodQuality(it)) }

            // Divides by 1000 and then truncates, so 1,536,700 becomes "1536 Kbps"; the transmit
            // bitrate below is formatted the same way.
            val bandWidth =
                video?.bandWidthSent?.let { MetricItem("${it.value.div(1000).toInt()} Kbps", NetworkQualityInfoMapper.isGoodQuality(it)) }

            val trxBitRate =
                video?.trxBitrate?.let { MetricItem("${it.value.div(1000).toInt()} Kbps", NetworkQualityInfoMapper.isGoodQuality(it)) }

            // Multiplied by 100 and truncated, so 0.034 becomes 3.4 and is shown as "3 %".
            val packetLostSent =
                video?.packetLostSent?.let { MetricItem("${it.value.times(100).toInt()} %", NetworkQualityInfoMapper.isGoodQuality(it)) }

            val packetLostReceived =
                video?.packetLostReceived?.let { MetricItem("${it.value.times(100).toInt()} %", NetworkQualityInfoMapper.isGoodQuality(it)) }

            val roundTripTime =
                video?.roundTripTime?.let { MetricItem("${it.value.toInt()} ms", NetworkQualityInfoMapper.isGoodQuality(it)) }

            // Audio figures use the same formatting as their video counterparts; jitter and round
            // trip are shown as whole milliseconds.
            val jitter = audio?.jitter
                ?.let { MetricItem("${it.value.toInt()} ms", NetworkQualityInfoMapper.isGoodQuality(it)) }

            val audioRoundTripTime = audio?.roundTripTime
                ?.let { MetricItem("${it.value.toInt()} ms", NetworkQualityInfoMapper.isGoodQuality(it)) }

            val audioPacketLostSent = audio?.packetLostSend
                ?.let { MetricItem("${it.value.times(100).toInt()} %", NetworkQualityInfoMapper.isGoodQuality(it)) }

            val audioPacketLostReceived =
                audio?.packetLostReceived
                    ?.let { MetricItem("${it.value.times(100).toInt()} %", NetworkQualityInfoMapper.isGoodQuality(it)) }

            // Any statistic that was absent falls back to the shared empty item, and a missing
            // level falls back to the empty quality.
            CallQualityMetrics(
                overallQuality = level ?: emptyQuality,
                framesize = frameSize ?: emptyMetricItem,
                framerate = frameRate ?: emptyMetricItem,
                bandwidth = bandWidth ?: emptyMetricItem,
                trxBitrate = trxBitRate ?: emptyMetricItem,
                packetLostSent = packetLostSent ?: emptyMetricItem,
                packetLostReceived = packetLostReceived ?: emptyMetricItem,
                roundtrip = roundTripTime ?: emptyMetricItem,
                jitter = jitter ?: emptyMetricItem,
                audioRoundtrip = audioRoundTripTime ?: emptyMetricItem,
                audioPacketLostSent = audioPacketLostSent ?: emptyMetricItem,
                audioPacketLostReceived = audioPacketLostReceived ?: emptyMetricItem
            )
        } ?: CallQualityMetrics(
            overallQuality = emptyQuality,
            framesize = emptyMetricItem,
            framerate = emptyMetricItem,
            bandwidth = emptyMetricItem,
            trxBitrate = emptyMetricItem,
            packetLostSent = emptyMetricItem,
            packetLostReceived = emptyMetricItem,
            roundtrip = emptyMetricItem,
            jitter = emptyMetricItem,
            audioRoundtrip = emptyMetricItem,
            audioPacketLostSent = emptyMetricItem,
            audioPacketLostReceived = emptyMetricItem,
        )

    }
}
