/*
 * Wraps a password string so that equality and hashing follow the raw value, and exposes an
 * escaped form for internal use.
 */
package com.torrovo.circuit.sdk.model

class Password(private val value: String) {

    /**
     * Computed on first access and then reused; a blank password yields an empty string here.
     */
    internal val escaped: String by lazy { value.escapeJava() }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (Password::class.java != other?.javaClass) {
            return false
        }

        return other is Password && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
