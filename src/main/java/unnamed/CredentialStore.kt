package unnamed

/**
 * The accounts and credentials that the app keeps encrypted on the device: the Exchange
 * on-premises sign-in, the Google account and the Exchange Online e-mail address.
 */
interface CredentialStore {
    fun saveGoogleAccount(email: String, username: String, token: String)

    fun saveCredentials(username: String, password: String, serverUrl: String)

    fun getGoogleAccount(): HashMap<String, String?>

    fun getExchangeOnlineAccount(): HashMap<String, String?>

    fun saveExchangeOnlineEmail(email: String)

    fun getCredentials(): HashMap<String, String?>

    fun clear()
}
