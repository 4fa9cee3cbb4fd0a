package unnamed

/**
 * The Google account the user signed in with: its name, address and the ID token of the sign-in.
 */
data class GoogleSignInResult(val username: String?, val email: String?, val idToken: String?)
