/*
 * Receives the MSAL single-account sign-out result. On success it clears the provider's token and
 * logs; on failure it only logs, so the token stays set.
 */
package unnamed

import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.torrovo.circuit.log.Log
import io.github.solrotor.exchange.online.msal.MSALSessionProviderImpl

class MsalSignOutCallback(private val provider: MSALSessionProviderImpl) : ISingleAccountPublicClientApplication.SignOutCallback {
    override fun onError(e: MsalException) {
        Log.e("MSALSessionProviderImpl", "Failed to sign out: $e")
    }

    override fun onSignOut() {
        provider.token = null
        Log.i("MSALSessionProviderImpl", "Successfully sign out")
    }
}
