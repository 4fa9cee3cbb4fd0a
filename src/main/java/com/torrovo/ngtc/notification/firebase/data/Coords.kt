/*
 * Holds a position reading that Gson builds from JSON, with one nullable Double per key, so any
 * key missing from the payload leaves its property null.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Coords(@SerializedName("latitude") val latitude: Double?,
                  @SerializedName("longitude") val longitude: Double?,
                  @SerializedName("altitude") val altitude: Double?,
                  @SerializedName("accuracy") val accuracy: Double?,
                  @SerializedName("altitudeAccuracy") val altitudeAccuracy: Double?,
                  @SerializedName("heading") val heading: Double?,
                  @SerializedName("speed") val speed: Double?)
