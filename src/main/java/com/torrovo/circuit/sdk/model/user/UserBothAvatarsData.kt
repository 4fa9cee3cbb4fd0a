package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Plain class, not data: equals compares by reference, not by content.
 */
@Keep
class UserBothAvatarsData(@Alias("small") val small: UserAvatarPictureData, @Alias("large") val large: UserAvatarPictureData)
