/*
 * Pairs the small and large avatar pictures found under the JSON keys small and large.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UserBothAvatarsData(@SerializedName("small") val small: UserAvatarPictureData, @SerializedName("large") val large: UserAvatarPictureData)
