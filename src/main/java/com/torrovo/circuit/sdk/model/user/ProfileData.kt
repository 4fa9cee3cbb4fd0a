/*
 * Holds one user's profile details; every field but userId has a default, so callers can set only
 * what they know, and displayName and avatar stay mutable after creation.
 */
package com.torrovo.circuit.sdk.model.user

import java.io.Serializable

/**
 * Java serialization also needs PhoneNumber and PresenceState to be serializable, and equality
 * compares the phoneNumbers array by reference.
 */
data class ProfileData(
    val userId: String?,
    val emailAddress: String? = null,
    var displayName: String? = null,
    val initials: String? = null,
    var avatar: String? = null,
    val avatarColor: String? = null,
    val hasAvatarPicture: Boolean = false,
    val phoneNumbers: Array<PhoneNumber>? = null,
    val userPresenceState: UserPresenceState? = null,
    val isExchangeOnlineContact: Boolean? = false,
    val isExchangeOnPremContact: Boolean? = false,
    val isExchangeGoogleContact: Boolean? = false,
    val isOsbizContact: Boolean? = false,
    val isMiv5000Contact: Boolean? = false
) : Serializable
