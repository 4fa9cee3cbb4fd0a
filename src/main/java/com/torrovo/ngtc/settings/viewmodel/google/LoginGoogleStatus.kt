/*
 * Lists the stages of Google sign-in. Error's default message is the one that onSignOutFinished
 * reports when a sign-out fails.
 */
package com.torrovo.ngtc.settings.viewmodel.google

import unnamed.GoogleSignInResult

sealed class LoginGoogleStatus {

    object Idle : LoginGoogleStatus()
    object Loading : LoginGoogleStatus()
    object SignedOut : LoginGoogleStatus()
    data class Error(val message : String = "SignOut Failed") : LoginGoogleStatus()
    data class SuccessSignIn(val googleUser: GoogleSignInResult) : LoginGoogleStatus()
}
