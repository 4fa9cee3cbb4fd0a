/*
 * Signals an expired session as a SetupConnectionException whose message is a resource key.
 */
package com.torrovo.circuit.sdk.services.exceptions

class SessionExpiredException : SetupConnectionException(SessionExpiredException.resName) {
    companion object {

        const val resName = "res_auth_SessionExpiring"
    }
}
