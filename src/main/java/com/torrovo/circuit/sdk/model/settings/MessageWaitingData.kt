/*
 * Wraps a single required flag telling whether message waiting is on.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep

@Keep
data class MessageWaitingData(
    val messageWaitingOn: Boolean
)
