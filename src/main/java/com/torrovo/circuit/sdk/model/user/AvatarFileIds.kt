/*
 * Gson model holding two optional avatar image URIs for a user, one small and one large.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AvatarFileIds(
    @SerializedName("smallImageUri")
    val smallImageUri: String? = null,
    @SerializedName("largeImageUri")
    val largeImageUri: String? = null,
)
