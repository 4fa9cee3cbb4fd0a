/*
 * Lists the registration states, each paired with a string value, and turns such a string back
 * into its state after removing a leading and a trailing double quote.
 */
package com.torrovo.circuit.registrationstate

enum class RegistrationState(internal val blValue: String) {

    CONNECTED("Connected"),
    CONNECTING("Connecting"),
    DISCONNECTED("Disconnected"),
    LOGGING_OUT("LoggingOut"),
    RECONNECTING("Reconnecting"),
    REGISTERED("Registered"),
    WAITING("Waiting");

    companion object{

        private fun stripSurroundingQuotes(s : String) : String{
            val regex = Regex("^\"|\"$")
            return regex.replace(s, "")
        }

        fun fromBlValue(blValue : String) : RegistrationState?{

            val s = stripSurroundingQuotes(blValue)
            // Matching is exact and case-sensitive, so "\"Connected\"" resolves to CONNECTED while
            // "connected" returns null.
            return values().find{it.blValue == s}

        }
    }
}
