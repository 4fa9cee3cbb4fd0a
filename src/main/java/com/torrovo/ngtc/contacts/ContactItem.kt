/*
 * Holds one contact as an immutable value: identity and name, several optional avatar image
 * references, initials and colour, phone numbers in two forms, contact type and presence. As a
 * data class, equality and copy cover every constructor field.
 */
package com.torrovo.ngtc.contacts

import androidx.annotation.Keep
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.PhoneNumber
import com.torrovo.circuit.sdk.model.user.UserPresenceState

@Keep
data class ContactItem(
    val id: String,
    val displayName: String,
    val emailAddress: String? = null,
    val avatar: String?,
    val avatarLarge: String? = null,
    val largeImageUri: String? = null,
    val extAvatarUri: String? = null,
    val smallImageUri: String? = null,
    val hasAvatarPicture: Boolean = false,
    val initials: String,
    val phoneNumbers: List<PhoneNumber>? = null,
    val avatarColor: String,
    val phoneNumbersWithType: List<Pair<String, String>>,
    val contactType: ContactType,
    val presence: Presence,
    val userPresenceState: UserPresenceState? = null,
    val isExchangeOnlineContact: Boolean? = false,
    val isExchangeOnPremContact: Boolean? = false,
    val isExchangeGoogleContact: Boolean? = false,
    val isOsbizContact: Boolean? = false,
    val isMiV5000Contact: Boolean? = false,
)
