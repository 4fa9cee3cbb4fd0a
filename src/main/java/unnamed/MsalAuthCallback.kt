/*
 * Receives the outcome of an MSAL interactive sign-in and reports it to the provider. On success
 * it stores the access token in provider.token and passes the username to onAuthenticationSuccess.
 * On cancel the listener hears onAuthenticationCancel and the provider's resolveParameters runs. A
 * null listener only skips the notification, and resolveParameters still runs.
 */
package unnamed

import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import com.torrovo.circuit.log.Log
import io.github.solrotor.exchange.online.msal.MSALSessionProviderImpl

class MsalAuthCallback(@JvmField val provider: MSALSessionProviderImpl) : AuthenticationCallback {

    /**
     * Failure and cancel take the same path: the listener hears onAuthenticationCancel, then
     * resolveParameters runs on the provider.
     */
    override fun onError(exception: MsalException) {
        Log.w("MSALSessionProviderImpl", "Authentication failed: $exception")

        provider.listener?.onAuthenticationCancel()
        provider.resolveParameters()
    }

    override fun onSuccess(authenticationResult: IAuthenticationResult) {
        Log.i(
            "MSALSessionProviderImpl",
            "Interactive Authentication was successful"
        )
        Log.i(
            "MSALSessionProviderImpl",
            "username = " + authenticationResult.account.getUsername()
        )

        val mEmailId = authenticationResult.account.getUsername()
        // The token is stored before the listener is called, so the listener can already read it
        // from the provider.
        provider.token = authenticationResult.getAccessToken()
        provider.listener?.onAuthenticationSuccess(mEmailId)
    }

    override fun onCancel() {
        Log.i("MSALSessionProviderImpl", "User cancelled authentication")
        provider.listener?.onAuthenticationCancel()
        provider.resolveParameters()
    }
}
