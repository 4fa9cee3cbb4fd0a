package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

@Keep
data class Coords(@Alias("latitude") val latitude: Double?,
                  @Alias("longitude") val longitude: Double?,
                  @Alias("altitude") val altitude: Double?,
                  @Alias("accuracy") val accuracy: Double?,
                  @Alias("altitudeAccuracy") val altitudeAccuracy: Double?,
                  @Alias("heading") val heading: Double?,
                  @Alias("speed") val speed: Double?)
