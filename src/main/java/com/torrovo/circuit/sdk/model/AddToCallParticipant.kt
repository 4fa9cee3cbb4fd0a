package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

/**
 * Represents entity passed to add to call request, including entity information from the directory,
 * such as userId and displayName and local data like dialOutPhoneNumber which is used to establish
 * the connection.
 * <p>
 * <b>userId</b> id of user <br>
 * <b>displayName</b> displayed entity name<br>
 * <b>dialOutPhoneNumber</b> phone number used to call the entity. This can differ from the entity's
 * phonenumber(s) in case of alternate (multiple) phone numbers for one entity.
 */

@Keep
data class AddToCallParticipant(
        val userId: String,
        val displayName: String,
        val dialOutPhoneNumber: String?
)
