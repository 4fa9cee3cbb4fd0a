/*
 * Describes a conversation whose ids may be null and whose creation time defaults to zero.
 */
package com.torrovo.circuit.sdk.model.conversation

import androidx.annotation.Keep

@Keep
data class Conversation(
    val convId: String? = null,
    val creationTime: Long = 0,
    val creatorId: String? = null,
    val creatorTenantId: String? = null,
    val userData: UserData
)
