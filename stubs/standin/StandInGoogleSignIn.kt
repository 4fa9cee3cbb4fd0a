// Stand-in, not part of the app: Google's sign-in page (Play services' sign-in activity, with
// Google's accounts behind it), which the app opens through GoogleSignInClient.signInIntent. The
// page's answer is the signed-in account with its ID token, in the extra that
// GoogleSignIn.getSignedInAccountFromIntent reads; like the page, it keeps the account on the
// device as signed in with the options asked for (GoogleSignIn.getLastSignedInAccount). Its one
// account is the local user's of directory.json.
package standin

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Status
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.util.UUID

class StandInGoogleSignIn {
    private val user = JsonParser.parseReader(javaClass.getResourceAsStream("/standin/directory.json")!!.reader())
        .asJsonObject.getAsJsonObject("localUser")

    val email: String = user["emailAddress"].asString
    val displayName: String = user["displayName"].asString
    /**
     * This is a random UUID, where a real Google ID token is a signed JWT, so a backend that
     * decodes or verifies it will reject this one.
     */
    val idToken: String = UUID.randomUUID().toString()

    /** The page's answer to its request once the user has signed in. */
    fun signedIn(request: Intent): Intent {
        val account = GoogleSignInAccount.zab(JSONObject().apply {
            put("id", user["userId"].asString)
            put("tokenId", idToken)
            put("email", email)
            put("displayName", displayName)
            put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
            put("obfuscatedIdentifier", user["userId"].asString)
            // No scopes are granted, whatever scopes the request asks for.
            put("grantedScopes", JSONArray())
        }.toString())
        val config = request.getBundleExtra("config")!!.apply { classLoader = SignInConfiguration::class.java.classLoader }
        zbn.zba(RuntimeEnvironment.getApplication()).zbc(config.getParcelable<SignInConfiguration>("config")!!.zba(), account)
        return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }
}
