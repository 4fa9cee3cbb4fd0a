/*
 * View model for the SSO login screen that sends progress and back-navigation requests as
 * SsoLoginEvent values through a SharedFlow. Screens collect eventsFlow and react to each event.
 * Progress updates can be held back by 700 ms on the default dispatcher.
 */
package com.torrovo.ngtc.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import kotlin.reflect.KClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class SsoLoginVM(private val navigator: ToAppModuleNavigator, private val dispatchers: AppDispatchers) : BaseViewModel(dispatchers){

    /**
     * No replay or buffer: an event emitted with no collector is dropped.
     */
    private val events: MutableSharedFlow<SsoLoginEvent> = MutableSharedFlow()
    val eventsFlow = events.asSharedFlow()

    fun navigateBack() {
        // Uses launch's own default context, not the default dispatcher.
        launch {
            events.emit(SsoLoginEvent.NavigateBackEvent())
        }
    }

    fun updateProgress(show: Boolean, delayed: Boolean) {
        // Delayed and immediate updates run in separate coroutines, so a delayed show followed at
        // once by an immediate hide delivers hide first and show 700 ms later.
        if (delayed) {
            launch(dispatchers.defaultDispatcher) {
                delay(700)
                events.emit(SsoLoginEvent.ProgressEvent(show))
            }
        } else {
            launch {
                events.emit(SsoLoginEvent.ProgressEvent(show))
            }
        }
    }

    sealed class SsoLoginEvent {
        /**
         * show tells collectors whether the progress indicator should be visible.
         */
        class ProgressEvent(val show: Boolean) : SsoLoginEvent()
        class NavigateBackEvent: SsoLoginEvent()
    }

    /**
     * Every create overload defers to the same ProviderHolder built from sharedProvider.
     */
    class SsoLoginVMFactory(
        sharedProvider: ValueProvider<SsoLoginVM>
    ): ViewModelProvider.Factory {

        private val holder = ProviderHolder<SsoLoginVM>(sharedProvider)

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
