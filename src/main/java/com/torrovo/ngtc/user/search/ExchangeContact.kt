/*
 * Holds a contact's identity, phone numbers, email addresses, avatar fields and source flags, with
 * a default for every field so an instance can be built empty and filled in later;
 * isExchangeContact defaults to true.
 */
package com.torrovo.ngtc.user.search

import androidx.annotation.Keep
import com.torrovo.circuit.sdk.model.EmailAddress
import com.torrovo.circuit.sdk.model.user.PhoneNumber

@Keep
data class ExchangeContact(
    var userId: String = "",
    var firstName: String = "",
    var displayName: String = "",
    var phoneNumbers: MutableList<PhoneNumber> = mutableListOf(),
    val emailAddresses: List<EmailAddress> = mutableListOf(),
    var originUserId: String = "",
    var originType: String = "",
    val hasAvatarPicture: Boolean = false,
    val avatar: String? = null,
    val extAvatarUri: String? = null,
    var isLocalContact: Boolean = false,
    var isExchangeContact: Boolean = true,
    var isExchangeOnlineContact: Boolean = false,
    var isExchangeOnPremContact: Boolean = false,
    var isExchangeGoogleContact: Boolean = false,
)
