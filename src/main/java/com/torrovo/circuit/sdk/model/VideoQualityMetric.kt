package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName gives the external key for its field; any metric here may be null.
 */
@Keep
class VideoQualityMetric(
	@field:SerializedName("PL_SEND")
	val packetLostSent: QualityMetric?,
	@field:SerializedName("FRAME_HEIGHT_SENT")
	val frameHeightSent: QualityMetric?,
	@field:SerializedName("FRAME_WIDTH_SENT")
	val frameWidthSent: QualityMetric?,
	@field:SerializedName("FRAME_RATE_SENT")
	val frameRateSent: QualityMetric?,
	@field:SerializedName("TRX_BITRATE")
	val trxBitrate: QualityMetric?,
	@field:SerializedName("BW_SEND")
	val bandWidthSent: QualityMetric?,
	@field:SerializedName("PL_RECV")
	val packetLostReceived: QualityMetric?,
	@field:SerializedName("RTT")
	val roundTripTime: QualityMetric?
)
