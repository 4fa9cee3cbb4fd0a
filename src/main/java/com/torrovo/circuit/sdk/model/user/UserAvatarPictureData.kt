/*
 * Carries one avatar picture as Base64 text with its MIME type and file name, mapped by Gson from
 * the given JSON keys.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserAvatarPictureData(
    @SerializedName("b64Data")
    val base64Data: String? = "",
    @SerializedName("mimeType")
    val mimeType: String? = "",
    @SerializedName("name")
    val name: String? = ""
)
