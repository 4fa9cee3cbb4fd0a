/*
 * Avatar inputs for one contact; contactDrawable picks the drawable by type and reads initials,
 * color and size only for dial and phone types.
 */
package com.torrovo.ngtc.avatars

import androidx.annotation.Keep
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.ngtc.contacts.Presence

@Keep
data class ContactAvatarInfo(
    val initials: String?,
    val blAvatarColor: String?,
    val avatarSize: UserAvatarSize,
    val type: ContactType,
    val presence: Presence
)
