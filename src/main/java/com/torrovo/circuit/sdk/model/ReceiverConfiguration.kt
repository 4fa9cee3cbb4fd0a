/*
 * Describes the content type a user receives, with video quality defaulting to NORMAL.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
data class ReceiverConfiguration(
    val contentType: String,
    val videoQuality: String = "NORMAL",
    val userId: String
)
