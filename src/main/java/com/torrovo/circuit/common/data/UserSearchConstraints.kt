/*
 * Bundles a user search request: context and query are required, flags default to false, and
 * resultSetLimit defaults to 0.
 */
package com.torrovo.circuit.common.data

import net.mirivio.protobuf.search.SearchContext

data class UserSearchConstraints(
    val searchContext: SearchContext,
    val query: String,
    val includeLocalUser: Boolean = false,
    val includeXmppUsers: Boolean = false,
    val searchExactAssignedPhoneNumber: Boolean = false,
    val resultSetLimit: Int = 0
)
