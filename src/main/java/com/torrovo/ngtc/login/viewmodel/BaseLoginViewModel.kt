/*
 * A view model for login screens that starts single sign-on requests through LoginRepository and
 * reports every outcome to the UI as a LoginEvent on one shared flow. A Redirect result becomes
 * NavigateToSso, and an Error result becomes an unexpected-error message. verifyDomain checks a
 * domain first, then turns on progress and runs the username variant of ssoLogin. The no-argument
 * ssoLogin uses datacenter, which init sets to the first configured server.
 */
package com.torrovo.ngtc.login.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.login.repo.LoginRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import unnamed.ArrayResources
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.Credentials
import unnamed.ProviderHolder
import unnamed.ResourceIds2 as ResourceIds
import unnamed.ValueProvider

class BaseLoginViewModel(
    private val navigator: ToAppModuleNavigator,
    dispatchers: AppDispatchers,
    private val loginRepository: LoginRepository,
    private val networkManager: NetworkManager,
    private val appResources: AppResources
) : BaseViewModel(dispatchers) {

    /**
     * One-shot UI events. The UI receives them only by collecting eventState.
     */
    sealed class LoginEvent {
        class ShowMessage(val messageResId: Int) : LoginEvent()
        class NavigateToSso(val requestedUrl: String, val datacenter: String, val additionalHttpHeaders: Map<String, String>) : LoginEvent()
        class ProgressUpdate(val show: Boolean) : LoginEvent()
    }

    /**
     * Exposes the constructor's dispatchers so ssoLogin and updateProgress can run work on
     * dispatchers.io.
     */
    val dispatchers = dispatchers

    sealed class DialogCommand() {
        class Dismiss() : DialogCommand()
    }

    /**
     * Runs when the user cancels the certificate dialog. The message resource is looked up by name
     * at the moment of emission.
     */
    fun onCancelAcceptSSLCertificateDialog() {
        launch {
            _events.emit(LoginEvent.ShowMessage(appResources.getStringResIdByName("res_ServerCertificateInvalid")))
        }
    }

    /**
     * With replay 0 and no extra buffer, an event emitted while nothing collects eventState is
     * dropped and is not delivered later.
     */
    private val _events = MutableSharedFlow<LoginEvent>(0)
    val eventState: SharedFlow<LoginEvent> = _events.asSharedFlow()

    private val dialogCommands = MutableSharedFlow<DialogCommand>(0)
    private val dialogCommandState = dialogCommands.asSharedFlow()

    /**
     * Null until the first command passes through dialogCommandFlow. It is updated only while that
     * flow is being collected.
     */
    var dialogCommand: DialogCommand? = null
    // Remembers the most recent dialog command while the flow is collected
    val dialogCommandFlow: Flow<DialogCommand> = dialogCommandState.onEach {
        dialogCommand = it
    }

    fun ssoLogin() {
        Log.i(TAG, "ssoLogin: datacenter=$datacenter")
        launch(dispatchers.io) {
            // The username is empty here, and the server is whatever datacenter holds at call
            // time. A Redirect result is passed to onSsoLoginSuccess, and an Error result shows
            // the generic error message.
            when (val result = loginRepository.ssoLogin(Credentials("", datacenter))) {
                is LoginRepository.LoginResult.Redirect -> {
                    onSsoLoginSuccess(result.requestUrl, datacenter, result.headers.orEmpty())
                }
                is LoginRepository.LoginResult.Error -> {
                    onLoginFailed()
                }
                is LoginRepository.LoginResult.Loading -> {
                    throw NullPointerException()
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

    fun ssoLogin(username: String, ssoLoginServer: String) {
        Log.i(TAG, "ssoLogin: datacenter=$ssoLoginServer")
        launch(dispatchers.io) {
            // The username is percent-encoded before it is sent; for example, "a b@c" becomes
            // "a%20b%40c".
            val name = Uri.encode(username)
            when (val result = loginRepository.ssoLogin(Credentials(name, ssoLoginServer))) {
                is LoginRepository.LoginResult.Redirect -> {
                    // Unlike the no-argument variant, this one emits the navigation event directly
                    // from the io coroutine.
                    _events.emit(LoginEvent.NavigateToSso(result.requestUrl, ssoLoginServer, result.headers.orEmpty()))
                }
                is LoginRepository.LoginResult.Error -> {
                    onLoginFailed()
                }
                is LoginRepository.LoginResult.Loading -> {
                    throw NullPointerException()
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Emits from a separate coroutine, so the io coroutine that calls this does not suspend on the
     * emission.
     */
    private fun onLoginFailed() {
        Log.i(TAG, "onLoginFailed()")
        launch {
            _events.emit(LoginEvent.ShowMessage(appResources.getStringResIdByName("res_UnexpectedError")))
        }
    }

    private fun onSsoLoginSuccess(requestedUrl: String, datacenter: String, additionalHttpHeaders: Map<String, String>) {
            Log.i(TAG, "onLoginSsoSuccess. Let's show SSO credentials entry fields.")
            launch {
                _events.emit(LoginEvent.NavigateToSso(requestedUrl, datacenter, additionalHttpHeaders))
            }
    }

    /**
     * This is public, so a screen can pick another server before calling ssoLogin(). Each new
     * instance starts at index 0.
     */
    lateinit var datacenter: String

    init {
        // An empty server array would throw here, during construction.
        datacenter = appResources.getStringArray(ArrayResources.servers)[0]
    }

    /**
     * When isDelayed is true, the event is emitted 300 ms later on io. For example,
     * updateProgress(false, true) hides progress after 300 ms, while updateProgress(false, false)
     * hides it at once.
     */
    fun updateProgress(show: Boolean, isDelayed: Boolean) {
        if (isDelayed) {
            launch(dispatchers.io) {
                delay(300)
                _events.emit(LoginEvent.ProgressUpdate(show))
            }
        } else {
            launch {
                _events.emit(LoginEvent.ProgressUpdate(show))
            }
        }
    }

    /**
     * Wraps the provider in ProviderHolder, and all three create overloads delegate to it.
     */
    class ViewModelFactory(provider: ValueProvider<BaseLoginViewModel>) : ViewModelProvider.Factory {
        private val factory = ProviderHolder<BaseLoginViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return factory.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return factory.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return factory.create(modelClass, extras)
        }
    }

    fun verifyDomain(domain: String, username: String) {
        Log.i(TAG, "verifyDeepLinks: $domain")
        launch {
            val isVerified = loginRepository.verifyDomain(domain)
            Log.i(TAG, "verifyDeepLinks: isVerified=$isVerified")
            // Compares against true, so both a false and a null result lead to the
            // res_QRInvalidData message.
            if (isVerified == true) {
                Log.i(TAG, "verifyDeepLinks: domain is verified")
                // Progress is shown before the login starts, and the verified domain is then used
                // as the SSO server.
                updateProgress(true, false)
                ssoLogin(username, domain)
            } else {
                Log.w(TAG, "verifyDeepLinks: domain is not verified")
                _events.emit(LoginEvent.ShowMessage(ResourceIds.res_QRInvalidData))
            }
        }
    }

    private companion object {
        /**
         * Log tag used for every message in this class.
         */
        private const val TAG = "BaseLoginViewModel"
    }
}
