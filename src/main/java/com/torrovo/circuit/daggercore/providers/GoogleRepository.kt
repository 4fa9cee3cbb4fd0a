/*
 * Declares suspend Google contact search and listing calls, a sign-in check and sign-out.
 */
package com.torrovo.circuit.daggercore.providers

import java.util.concurrent.CompletableFuture

import unnamed.GoogleContact

interface GoogleRepository {
    suspend fun getGoogleSearchResult(query: String): List<GoogleContact>
    /**
     * Returns a CompletableFuture instead of suspending.
     */
    fun signOutFromGoogle(): CompletableFuture<Boolean>
    suspend fun getGoogleContacts(): List<GoogleContact>
    suspend fun searchGoogleContacts(q: String): List<GoogleContact>
    /**
     * Typed Any?, so callers must cast the result.
     */
    fun getGoogleSingInClient(): Any?
    fun isUserSignedIn(): Boolean
    suspend fun getGoogleDirectoryContacts(q: String): List<GoogleContact>
}
