package com.torrovo.ngtc.login.repo

import unnamed.Credentials

/**
 * This interface provides the methods to handle the Login.
 */
interface LoginRepository {

    /**
     * Redirect carries the URL and any headers to send; Error and Loading carry no data.
     */
    sealed class LoginResult {
        class Redirect(val requestUrl: String, val headers: Map<String, String>?) : LoginResult()
        class Error : LoginResult()
        class Loading : LoginResult()
    }
    /**
     * Start the Single-Sign-On Login Process.
     *
     * @param credentials The credentials holding the data center URL and the login hint.
     */
    suspend fun ssoLogin(credentials: Credentials): LoginResult


    /**
     * Returns whatever verifyDomainTXTSignature yields.
     */
    suspend fun verifyDomain(email: String): Any

}
