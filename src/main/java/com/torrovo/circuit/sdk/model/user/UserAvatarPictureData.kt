package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Each field defaults to an empty string but may be null.
 */
@Keep
data class UserAvatarPictureData(
    @Alias("b64Data")
    val base64Data: String? = "",
    @Alias("mimeType")
    val mimeType: String? = "",
    @Alias("name")
    val name: String? = ""
)
