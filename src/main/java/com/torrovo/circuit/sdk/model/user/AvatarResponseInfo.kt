/*
 * Pairs the large and small AvatarInfo entries; either may be absent.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep

@Keep
data class AvatarResponseInfo(
    val large: AvatarInfo? = null,
    val small: AvatarInfo? = null,
)
