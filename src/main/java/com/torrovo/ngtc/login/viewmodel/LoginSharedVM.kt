/*
 * Shared view model through which login screens ask the host to start an SSO login or open the QR
 * code scanner. Each request is emitted as a LoginEvent into a SharedFlow on the default
 * dispatcher, and collectors read it from eventsFlow. An integer state is exposed as a StateFlow
 * and is reset to 0 before each SSO request.
 */
package com.torrovo.ngtc.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class LoginSharedVM(private val dispatchers: AppDispatchers) : BaseViewModel(dispatchers) {

    /**
     * No replay and no buffer, so emit waits until every current collector takes the event, and an
     * event with no collector is dropped.
     */
    private val events: MutableSharedFlow<LoginEvent> = MutableSharedFlow()
    /**
     * Public and mutable, so callers can write it directly; stateFlow is the read-only view.
     */
    val state = MutableStateFlow(0)

    val eventsFlow = events.asSharedFlow()
    val stateFlow = state.asStateFlow()

    fun startSsoLogin(ssoUrl: String, datacenter: String, additionalHttpHeaders: Map<String, String>) {
        // Reset before the coroutine starts, so a collector handling the request already sees 0.
        state.value = 0
        launch(dispatchers.defaultDispatcher) {
            events.emit(LoginEvent.SsoLoginRequest(ssoUrl, datacenter, additionalHttpHeaders))
        }
    }

    /** Asks the login activity to open the QR code scanner, whose result the login screen reads. */
    fun openQrCodeScanner() {
        launch(dispatchers.defaultDispatcher) {
            events.emit(LoginEvent.QrCodeScannerRequest())
        }
    }

    sealed class LoginEvent {
        /**
         * Plain classes without equals, so two requests with the same values are still distinct
         * events.
         */
        class SsoLoginRequest(val ssoUrl: String, val datacenter: String, val additionalHttpHeaders: Map<String, String>) : LoginEvent()
        class QrCodeScannerRequest : LoginEvent()
    }

    class LoginSharedVMFactory(
        sharedProvider: ValueProvider<LoginSharedVM>
    ): ViewModelProvider.Factory{
        /**
         * All three create overloads forward to this one holder built on the given provider.
         */
        private val holder = ProviderHolder<LoginSharedVM>(sharedProvider)

        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return holder.create(modelClass, extras)
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return holder.create(modelClass)
        }
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return holder.create(modelClass, extras)
        }
    }

}
