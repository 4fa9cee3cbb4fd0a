package com.torrovo.circuit.daggercore.providers

import android.app.Activity

/**
 * If xOrigin is omitted, clientId and scope must be passed as named arguments.
 */
interface MSALSessionProvider {
    fun getToken(): String?

    suspend fun acquireAuthenticationToken(
        activity: Activity,
        msalResponseListener: MSALResponseListener?,
        xOrigin: String? = null,
        clientId: String?,
        scope: String?
    )

    suspend fun clearAuthenticationToken()
    fun isAuthenticationTokenGranted(): Boolean

    /**
     * Signs the account out; the listener hears onAuthenticationClear when it is done.
     */
    suspend fun signOut(activity: Activity, listener: MSALResponseListener?)
}
