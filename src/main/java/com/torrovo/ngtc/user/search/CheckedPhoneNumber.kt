/*
 * Phone number record with id and name; each field defaults empty.
 */
package com.torrovo.ngtc.user.search

import androidx.annotation.Keep

@Keep
data class CheckedPhoneNumber(
    val id: String = "",
    val phoneNumber: String = "",
    val phoneName: String = ""
)
