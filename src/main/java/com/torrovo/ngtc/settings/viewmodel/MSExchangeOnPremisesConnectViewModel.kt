/*
 * Saves Exchange on-premises credentials, tests the server connection off the main thread, and
 * reports the outcome as one-shot events. connect stores the credentials synchronously and then
 * launches an IO coroutine that asks the web-service helper to connect. Only on success does it
 * enable the Exchange on-premises setting for the user. It then emits Connected or NotConnected,
 * which UI code collects through resultState. The nested Factory forwards each creation overload
 * to a holder built around an injected provider.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.torrovo.circuit.daggercore.providers.ExchangeWebServiceHelper
import com.torrovo.circuit.daggercore.providers.SettingsManager

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import unnamed.BaseViewModel
import unnamed.ConnectResult
import unnamed.AppDispatchers
import unnamed.CredentialStore
import unnamed.ProviderHolder
import unnamed.ValueProvider

class MSExchangeOnPremisesConnectViewModel(
    private val settingsManager: SettingsManager,
    private val dispatchers: AppDispatchers,
    val securePreferences: CredentialStore,
    private val exchangeWebServiceHelper: ExchangeWebServiceHelper
) : BaseViewModel(dispatchers) {

    val isConnected = MutableStateFlow(false)

    /**
     * With no replay or extra buffer, an emit made while nothing collects resultState is dropped,
     * so the screen must already be collecting when connect is called.
     */
    private val resultEvents = MutableSharedFlow<ConnectResult>()
    val resultState = resultEvents.asSharedFlow()

    fun connect(username: String, password: String, url: String) {
        // Save credentials first
        securePreferences.saveCredentials(username, password, url)

        // The credentials are saved on the caller's thread before this coroutine starts, so they
        // are stored by the time the server check runs.
        launch(Dispatchers.IO) {
            try {
                val isServerConnected = exchangeWebServiceHelper.connectToMsExchangeServer()
                if (isServerConnected) {
                    // isServerConnected is always true in this branch, so this enables the setting
                    // for username; a failed check or an exception leaves the setting untouched.
                    settingsManager.setExchangeOnPremEnabled(isServerConnected, username)
                    resultEvents.emit(ConnectResult.Connected)
                } else {
                    resultEvents.emit(ConnectResult.NotConnected)
                }
            } catch (e: Exception) {
                // On an exception, NotConnected is emitted so collectors learn the attempt failed.
                e.printStackTrace()
                resultEvents.emit(ConnectResult.NotConnected)
            }
        }
    }

    class Factory(provider: ValueProvider<MSExchangeOnPremisesConnectViewModel>) : ViewModelProvider.Factory {
        private val creator = ProviderHolder<MSExchangeOnPremisesConnectViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return creator.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return creator.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return creator.create(modelClass, extras)
        }
    }
}
