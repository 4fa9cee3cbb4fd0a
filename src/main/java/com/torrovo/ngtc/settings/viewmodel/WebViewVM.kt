/*
 * Turns web-view callbacks into one-shot events that the screen collects from eventFlow. A
 * password-change success becomes NavigateBack, and a progress change becomes UpdateProgress,
 * either at once or after 700 ms. Each emit runs in its own coroutine.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class WebViewVM(
    private val dispatchers: AppDispatchers
) : BaseViewModel(dispatchers) {

    class ViewModelFactory(provider: ValueProvider<WebViewVM>) :
        ViewModelProvider.Factory by ProviderHolder<WebViewVM>(provider)

    /**
     * With no replay and no buffer, emit waits until every current collector has taken the event.
     * An event emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<WebViewEvent>()
    val eventFlow: SharedFlow<WebViewEvent> = events.asSharedFlow()

    fun onChangePasswordSuccess() {
        Log.i("WebViewVM", "onChangePasswordSuccess")
        launch { events.emit(WebViewEvent.NavigateBack) }
    }

    fun onUpdateProgress(show: Boolean, delayed: Boolean) {
        if (delayed) {
            // Delayed and immediate emits race. For example, (true, delayed) followed by (false,
            // not delayed) hides the progress first and shows it again 700 ms later.
            launch(dispatchers.defaultDispatcher) {
                delay(700)
                events.emit(WebViewEvent.UpdateProgress(show))
            }
        } else {
            launch { events.emit(WebViewEvent.UpdateProgress(show)) }
        }
    }

    sealed class WebViewEvent {
        class UpdateProgress(val visible: Boolean) : WebViewEvent()
        object NavigateBack : WebViewEvent()
    }
}
