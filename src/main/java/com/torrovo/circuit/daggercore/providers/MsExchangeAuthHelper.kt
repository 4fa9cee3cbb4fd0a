/*
 * Declares getting an Exchange authentication token with an Activity and a non-null listener, and
 * a suspend check of whether Exchange is enabled.
 */
package com.torrovo.circuit.daggercore.providers

import android.app.Activity

interface MsExchangeAuthHelper {
    suspend fun acquireAuthenticationToken(activity: Activity, msalListener: MSALResponseListener)
    suspend fun isMsExchangeEnabled(): Boolean
}
