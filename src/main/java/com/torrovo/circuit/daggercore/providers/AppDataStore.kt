package com.torrovo.circuit.daggercore.providers

/**
 * Both accessors suspend, so reading or writing the disclaimer flag must happen inside a
 * coroutine.
 */
interface AppDataStore {

    /**
     * Flag that answers the question: is the EmergencyCallDisclaimer already agreed by the user.
     *
     * @return a value indicating whether the disclaimer already was agreed by the user.
     */
    suspend fun isEmergencyCallDisclaimerAgreed(): Boolean

    /**
     * Sets the flag that answers the question: is the EmergencyCallDisclaimer already agreed by the user.
     *
     * @param agreed a value to be set showing that the disclaimer was agreed by the user.
     */
    suspend fun setEmergencyCallDisclaimerAgreed(agreed: Boolean)
}
