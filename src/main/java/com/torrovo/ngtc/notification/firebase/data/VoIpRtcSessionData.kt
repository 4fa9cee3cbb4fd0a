package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import net.mirivio.protobuf.rtc.RTCSessionEvent
import com.google.gson.annotations.SerializedName as Alias

/**
 * A plain class, so equals and hashCode compare references, not rtcSession.
 */
@Keep
class VoIpRtcSessionData(@Alias("rtcSession") val rtcSession: RTCSessionEvent)
