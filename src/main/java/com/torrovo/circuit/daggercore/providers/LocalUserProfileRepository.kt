package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.user.User

interface LocalUserProfileRepository {

    /**
     * Non-suspending and nullable, unlike getLocalUser, which suspends.
     */
    fun getCachedLocalUser(): User?

    fun clearCachedLocalUser()

    /**
     * Suspends and may still return null.
     */
    suspend fun getLocalUser(): User?

    suspend fun getLocalUserId(): String?

    /**
     * Access to custom fields current call forwarding
     * @param raisePresence - Indicates if the caller is acting on behalf of the user who's call forwarding settings we're... getting.
     *
     * @return the voicemail number
     */
    suspend fun getVoicemailNumber(raisePresence: Boolean): String?
}
