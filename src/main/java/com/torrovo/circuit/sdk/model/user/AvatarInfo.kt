/*
 * Optional file identifier and integer size describing one stored avatar image.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep

@Keep
data class AvatarInfo(
    val fileId: String? = null,
    val fileSize: Int? = null,
)
