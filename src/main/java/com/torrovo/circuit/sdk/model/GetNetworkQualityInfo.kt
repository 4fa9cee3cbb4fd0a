package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

/**
 * Quality metric measurements of the audio and video quality parameters.
 *
 * <p>
 * <b>level</b> Network quality level
 *
 * <p>
 * <b>audio</b> Audio quality metric
 *
 * <p>
 * <b>video</b> Video quality metric
 *
 * <p>
 * <b>videoInfo</b> Video info
 */
@Keep
class GetNetworkQualityInfo(
    val level: QualityLevel?,
    val audio: AudioQualityMetric?,
    val video: VideoQualityMetric?,
    val videoInfo: VideoInfo?)
