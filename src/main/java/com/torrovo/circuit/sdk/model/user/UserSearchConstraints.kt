package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep

/**
 * Only query is required; by default self and XMPP contacts are excluded and phone-number matching
 * isn't exact.
 */
@Keep
data class UserSearchConstraints(
    val query: String,                          // Query string the search is performed with
    val includeLocalUser : Boolean = false,     // Including self in the search results
    val includeXmppUsers : Boolean = false,     // Including XMPP contacts in the search results
    val searchExactAssignedPhoneNumber : Boolean = false, // Match the query exactly against the assigned phone number
    val resultSetLimit : Int = 0                // Number of results to return. Default 0
)
