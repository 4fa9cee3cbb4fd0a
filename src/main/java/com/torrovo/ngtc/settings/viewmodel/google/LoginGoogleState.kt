/*
 * Holds the Google login status, which starts at Idle and changes only through copy.
 */
package com.torrovo.ngtc.settings.viewmodel.google

data class LoginGoogleState(val loginStatus: LoginGoogleStatus =LoginGoogleStatus.Idle)
