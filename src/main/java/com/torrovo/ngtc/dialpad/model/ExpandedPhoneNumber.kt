/*
 * Identifies one phone number of one contact by contact id and number; both default to empty.
 */
package com.torrovo.ngtc.dialpad.model

import androidx.annotation.Keep

@Keep
data class ExpandedPhoneNumber(
    val id: String = "",
    val phoneNumber: String = ""
)
