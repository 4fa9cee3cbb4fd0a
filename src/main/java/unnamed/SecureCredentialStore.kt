/*
 * Stores three sets of data in encrypted shared preferences and reads them back as maps: a
 * username, password and server URL; a Google account; and an Exchange Online email. Every save
 * and get method first rebuilds the preferences through initEncryptedPrefs, so callers need no
 * set-up call. clear does not rebuild them, so it only acts after some other method has run on
 * this instance.
 */
package unnamed

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class SecureCredentialStore(private val context: Context) : CredentialStore {

    private var prefs: EncryptedSharedPreferences? = null

    /**
     * Runs on every access. It fetches or creates the AES256-GCM master key, reopens the file
     * named secure_prefs and replaces prefs each time.
     */
    private fun initEncryptedPrefs() {
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        prefs = EncryptedSharedPreferences.create(
            "secure_prefs",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ) as EncryptedSharedPreferences
    }

    override fun saveGoogleAccount(email: String, username: String, token: String) {
        initEncryptedPrefs()
        // commit writes synchronously, and its boolean result is discarded.
        prefs?.edit()
            ?.putString("google_email", email)
            ?.putString("google_username", username)
            ?.putString("google_token", token)
            ?.commit()
    }

    override fun saveCredentials(username: String, password: String, serverUrl: String) {
        initEncryptedPrefs()
        prefs?.edit()
            ?.putString("username", username)
            ?.putString("password", password)
            ?.putString("server_url", serverUrl)
            ?.commit()
    }

    /**
     * A missing entry comes back as the empty-string default. Each map key matches its stored
     * preference key.
     */
    override fun getGoogleAccount(): HashMap<String, String?> {
        initEncryptedPrefs()
        val email = prefs?.getString("google_email", "")
        val username = prefs?.getString("google_username", "")
        val token = prefs?.getString("google_token", "")

        return hashMapOf(
            "google_email" to email,
            "google_username" to username,
            "google_token" to token
        )
    }

    /**
     * Reads only the single Exchange Online email entry.
     */
    override fun getExchangeOnlineAccount(): HashMap<String, String?> {
        initEncryptedPrefs()
        val email = prefs?.getString("exchange_online_email", "")

        return hashMapOf(
            "exchange_online_email" to email
        )
    }

    override fun saveExchangeOnlineEmail(email: String) {
        initEncryptedPrefs()
        prefs?.edit()
            ?.putString("exchange_online_email", email)
            ?.commit()
    }

    override fun getCredentials(): HashMap<String, String?> {
        initEncryptedPrefs()
        val username = prefs?.getString("username", "")
        val password = prefs?.getString("password", "")
        val serverUrl = prefs?.getString("server_url", "")

        return hashMapOf(
            "username" to username,
            "password" to password,
            "server_url" to serverUrl
        )
    }

    /**
     * If prefs was never set on this instance, this does nothing.
     */
    override fun clear() {
        prefs?.edit()?.clear()?.commit()
    }
}
