/*
 * Offers a single signOut entry point with no arguments and no result.
 */
package com.torrovo.circuit.daggercore.providers

interface SignOutHelper {
    fun signOut()
}
