/*
 * Pairs a video Resolution with an hdVideo value of any type.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
class VideoInfo(
	val resolution: Resolution,
	val hdVideo: Any
)
