/*
 * Holds a favorite's phone number, contact id and _id; all nullable, defaulting to null.
 */
package com.torrovo.ngtc.event.blevents

import androidx.annotation.Keep

@Keep
data class FavoriteData(
    val phoneNumber: String? = null,
    val contactId: String? = null,
    val _id: String? = null,
)
