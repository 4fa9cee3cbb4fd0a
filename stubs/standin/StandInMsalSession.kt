// Stand-in, not part of the app: Microsoft's sign-in (MSAL with its login servers and browser
// page), which the app's MSALSessionProviderImpl calls; ShadowMSALSessionProviderImpl hands it the
// graph's calls. Signing in grants the access token given to it (that of StandInGraphServer);
// signing out drops it.
package standin

import android.app.Activity
import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider

class StandInMsalSession(private val grantedToken: String, private val userName: String) : MSALSessionProvider {

    @Volatile private var token: String? = null

    override fun getToken(): String? = token

    override suspend fun acquireAuthenticationToken(
        activity: Activity,
        msalResponseListener: MSALResponseListener?,
        xOrigin: String?,
        clientId: String?,
        scope: String?
    ) {
        // Every argument but the listener is ignored, and sign-in always succeeds at once, where
        // MSAL shows a page that can fail or be cancelled.
        token = grantedToken
        msalResponseListener?.onAuthenticationSuccess(userName)
    }

    override suspend fun clearAuthenticationToken() {
        token = null
    }

    override suspend fun signOut(activity: Activity, listener: MSALResponseListener?) {
        token = null
        listener?.onAuthenticationClear()
    }

    override fun isAuthenticationTokenGranted(): Boolean = token != null
}
