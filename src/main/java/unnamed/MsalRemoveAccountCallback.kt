package unnamed

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.torrovo.circuit.log.Log
import io.github.solrotor.exchange.online.msal.MSALSessionProviderImpl

/**
 * Removal of an account in multiple-account mode; like sign-out, only a removal clears the token.
 */
class MsalRemoveAccountCallback(private val provider: MSALSessionProviderImpl) : IMultipleAccountPublicClientApplication.RemoveAccountCallback {
    override fun onRemoved() {
        provider.token = null
        Log.i("MSALSessionProviderImpl", "Successfully removed account")
    }

    override fun onError(exception: MsalException) {
        Log.e("MSALSessionProviderImpl", "Failed to remove account: $exception")
    }
}
