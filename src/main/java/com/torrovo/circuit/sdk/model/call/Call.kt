/*
 * Holds a snapshot of one call with all-nullable fields. The position property and the two helper
 * methods read these fields with null fallbacks.
 */
package com.torrovo.circuit.sdk.model.call

import androidx.annotation.Keep

import com.torrovo.circuit.sdk.model.user.User

import net.mirivio.protobuf.call.AtcCallInfo

@Keep
data class Call(
    val callId: String?,
    val convId: String?,
    val instanceId: String?,
    val state: CallStateBl?,
    val establishedTime: Long?,
    val peerUser: User?,
    val isRemote: Boolean?,
    val holding: Boolean?,
    val forwarded: Boolean?,
    val redirectingUser: RedirectingUser?,
    val participants: List<Participant>?,
    val isDirectUpgradedToConf: Boolean?,
    val atcCallInfo: AtcCallInfo?
) {
    /**
     * Null when atcCallInfo is absent. Otherwise it is the position that atcCallInfo carries,
     * which may itself be null.
     */
    val position: AtcCallInfo.Position?
        get() = if (atcCallInfo != null) atcCallInfo.position else null

    /**
     * A null forwarded flag counts as not forwarded.
     */
    fun isForwarded(): Boolean = forwarded ?: false

    fun isRemoteValue(): Boolean = isRemote ?: false
}
