/*
 * Gson reads the "rtcCall" JSON key into an RTCCallEvent, and as a plain class this type lacks
 * data-class equals and toString.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import net.mirivio.protobuf.rtc.RTCCallEvent
import com.google.gson.annotations.SerializedName

@Keep
class VoIpRtcCallData(@SerializedName("rtcCall") val rtcCall: RTCCallEvent)
