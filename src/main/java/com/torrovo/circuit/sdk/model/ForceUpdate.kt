/*
 * Value holder pairing a type and update flag with an optional minimum version.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
data class ForceUpdate(
        val type: String,
        val update: Boolean,
        val minVersion: String?
)
