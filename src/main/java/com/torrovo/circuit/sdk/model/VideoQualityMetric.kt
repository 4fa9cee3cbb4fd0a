package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as Alias

/**
 * Each Alias gives the external key for its field; any metric here may be null.
 */
@Keep
class VideoQualityMetric(
	@field:Alias("PL_SEND")
	val packetLostSent: QualityMetric?,
	@field:Alias("FRAME_HEIGHT_SENT")
	val frameHeightSent: QualityMetric?,
	@field:Alias("FRAME_WIDTH_SENT")
	val frameWidthSent: QualityMetric?,
	@field:Alias("FRAME_RATE_SENT")
	val frameRateSent: QualityMetric?,
	@field:Alias("TRX_BITRATE")
	val trxBitrate: QualityMetric?,
	@field:Alias("BW_SEND")
	val bandWidthSent: QualityMetric?,
	@field:Alias("PL_RECV")
	val packetLostReceived: QualityMetric?,
	@field:Alias("RTT")
	val roundTripTime: QualityMetric?
)
