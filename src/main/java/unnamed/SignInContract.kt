/*
 * Pairs a sign-in contract with a callback for the contacts settings. The contract turns the
 * activity result into a GoogleSignInResult of name, email and ID token. The callback passes it on
 * only when an email came back.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.settings.view.ContactsSettingsFragment

/**
 * Google's sign-in page, opened through the sign-in client: it gives back the account the user
 * signed in with, or null when the sign-in was cancelled or failed.
 */
class SignInContract(private val client: GoogleSignInClient) : ActivityResultContract<Int, GoogleSignInResult?>() {
    /**
     * The Int input is ignored; every launch opens the client's own sign-in intent.
     */
    override fun createIntent(context: Context, input: Int): Intent = client.signInIntent

    override fun parseResult(resultCode: Int, intent: Intent?): GoogleSignInResult? {
        if (resultCode != Activity.RESULT_OK) return null
        return try {
            // getResult throws ApiException when the task failed, which the catch turns into null;
            // name, email and token may each be null.
            val account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException::class.java)
            GoogleSignInResult(account.displayName, account.email, account.idToken)
        } catch (e: ApiException) {
            Log.e("SignInContract", e)
            null
        }
    }
}

/** The account of a Google sign-in goes to the contacts screen's sign-in view model. */
class SignInResultCallback(private val fragment: ContactsSettingsFragment) : ActivityResultCallback<GoogleSignInResult?> {
    override fun onActivityResult(result: GoogleSignInResult?) {
        if (result?.email != null) {
            // A missing name or token goes on as an empty string.
            fragment.signInVM.fetchSignInUser(result.email, result.username.orEmpty(), result.idToken.orEmpty())
        }
    }
}
