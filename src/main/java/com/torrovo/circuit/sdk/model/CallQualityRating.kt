package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep
import net.mirivio.protobuf.rtc.DeviceDiagnostics.NetworkType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Communicate to user rating results for each call.
 *
 * <p>
 * <b>rating</b> current call quality rating
 * <p>
 * <b>networkType</b> One of the network types
 */
@Keep
class CallQualityRating(
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("networkType") val networkType: NetworkType? = null) : Serializable
