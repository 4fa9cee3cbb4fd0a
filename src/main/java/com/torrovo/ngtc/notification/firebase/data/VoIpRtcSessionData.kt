/*
 * Gson reads the "rtcSession" JSON key into a non-null RTCSessionEvent, and as a plain class this
 * type lacks data-class equals and toString.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import net.mirivio.protobuf.rtc.RTCSessionEvent
import com.google.gson.annotations.SerializedName

@Keep
class VoIpRtcSessionData(@SerializedName("rtcSession") val rtcSession: RTCSessionEvent)
