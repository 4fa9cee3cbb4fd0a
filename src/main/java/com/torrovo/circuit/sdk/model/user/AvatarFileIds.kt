package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import unnamed.Alias

@Keep
data class AvatarFileIds(
    @Alias("smallImageUri")
    val smallImageUri: String? = null,
    @Alias("largeImageUri")
    val largeImageUri: String? = null,
)
