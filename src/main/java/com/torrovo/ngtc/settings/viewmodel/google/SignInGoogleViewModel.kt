/*
 * Keeps the Google sign-in status of a settings screen in a state flow. On creation it checks the
 * repository's signed-in flag. If the flag is set, it rebuilds the signed-in user from the stored
 * username, email and token. Otherwise it marks the user signed out. After that, fetchSignInUser
 * moves the state through Loading to a signed-in result built from its arguments.
 * onSignOutFinished sets either SignedOut or a default Error.
 */
package com.torrovo.ngtc.settings.viewmodel.google

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.CredentialStore
import unnamed.GoogleSignInResult
import unnamed.ProviderHolder
import unnamed.ValueProvider

class SignInGoogleViewModel(
    private val dispatchers: AppDispatchers,
    private val securePreferences: CredentialStore,
    val googleRepository: GoogleRepository
) : BaseViewModel(dispatchers) {

    private val loginState = MutableStateFlow(LoginGoogleState())
    /**
     * Eagerly starts collecting in viewModelScope at once. The initial value is taken before init
     * runs, so it is Idle.
     */
    val loginStateFlow: StateFlow<LoginGoogleState> = loginState.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        loginState.value
    )
    init {
        // Restore from storage if present
        if (googleRepository.isUserSignedIn()) {
            loginState.update {
                // Each key is read through its own getGoogleAccount() call. A missing key gives null, and a
                // stored value that is not a String throws.
                val email = securePreferences.getGoogleAccount()["google_email"]
                val username = securePreferences.getGoogleAccount()["google_username"]
                val token = securePreferences.getGoogleAccount()["google_token"]
                it.copy(
                    loginStatus = LoginGoogleStatus.SuccessSignIn(
                        GoogleSignInResult(username, email, token)
                    )
                )
            }

        } else {
            Log.i("SignInGoogleViewModel", "you are signed out From Google")
            loginState.update { it.copy(loginStatus = LoginGoogleStatus.SignedOut) }
        }
    }

    class Factory(provider: ValueProvider<SignInGoogleViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<SignInGoogleViewModel>(provider)

    /**
     * The end of a Google sign-out: signed out, or the sign-out's error (from ActionCallback, which
     * merges it with a call manager callback).
     */
    fun onSignOutFinished(succeeded: Boolean) {
        /**
         * For example, onSignOutFinished(false) gives Error("SignOut Failed").
         */
        loginState.update { it.copy(loginStatus = if (succeeded) LoginGoogleStatus.SignedOut else LoginGoogleStatus.Error()) }
    }

    fun fetchSignInUser(email: String, name: String, idToken: String) {
        // Loading is set right away, before the coroutine starts. The coroutine then replaces it
        // with the given values without calling any other service.
        loginState.update { it.copy(loginStatus = LoginGoogleStatus.Loading) }

        viewModelScope.launch {
            loginState.update {
                Log.d("SignInGoogleViewModel", "fetchSignInUser: email= $email , name= $name")
                it.copy(
                    loginStatus = LoginGoogleStatus.SuccessSignIn(
                        GoogleSignInResult(name, email, idToken)
                    )
                )
            }
        }
    }
}
