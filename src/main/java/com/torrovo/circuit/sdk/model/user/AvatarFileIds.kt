package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

@Keep
data class AvatarFileIds(
    @Alias("smallImageUri")
    val smallImageUri: String? = null,
    @Alias("largeImageUri")
    val largeImageUri: String? = null,
)
