/*
 * Turns user fields into strings and back: email lists, phone number lists and the presence state
 * go through Gson JSON, while plain string lists become comma-joined text.
 */
package com.torrovo.circuit.sdk.model.user

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.EmailAddress

class Converters {
    fun toEmailAdressList(s: String?): List<EmailAddress>? = Gson().fromJson<List<EmailAddress>>(s, object : TypeToken<List<EmailAddress>>() {}.type)

    fun fromEmailAddressesList(list: List<EmailAddress>?): String?  = Gson().toJson(list)


    fun toPhoneNumberList(s: String?): List<PhoneNumber>?
            = Gson().fromJson<List<PhoneNumber>>(s, object : TypeToken<List<PhoneNumber>>() {}.type)

    fun fromPhoneNumberList(list: List<PhoneNumber>?): String?
            = Gson().toJson(list)

    /**
     * Elements that contain commas change on a round trip: ["a,b"] is stored as "a,b" and read
     * back as ["a", "b"]; null elements are written as "null".
     */
    fun fromStringList(list: List<String?>?): String? = list?.joinToString(separator = ",")


    fun toStringList(s: String?): List<String>? = s?.split(",")


    fun toUserPresenceState(s: String?): UserPresenceState?
            = Gson().fromJson(s, UserPresenceState::class.java)

    fun fromUserPresenceState(state: UserPresenceState?): String?
            = Gson().toJson(state)
}
