/*
 * Callback for authentication results; every method has an empty default body, so implementers
 * override only the callbacks they need.
 */
package com.torrovo.circuit.daggercore.providers

interface MSALResponseListener {

    fun onAuthenticationSuccess(accessToken: String? = "") {}

    fun onAuthenticationCancel() {}

    fun onAuthenticationClear() {}
}
