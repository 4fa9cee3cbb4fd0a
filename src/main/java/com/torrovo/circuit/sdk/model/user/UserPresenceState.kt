/*
 * Ties one user id to its presence state and can be serialized inside ProfileData.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserPresenceState(
    val userId: String,
    val state: PresenceState
) : Serializable
