package com.torrovo.ngtc.ui.dialpad

import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ValueProvider
import unnamed.ProviderHolder
import kotlin.reflect.KClass

class DialPadKeysViewModel(
    dispatchers: CoroutineDispatchers
): BaseViewModel(dispatchers = dispatchers) {

    class Factory(provider: ValueProvider<DialPadKeysViewModel>) : ViewModelProvider.Factory {

        private val viewModelProvider = ProviderHolder<DialPadKeysViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return viewModelProvider.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return viewModelProvider.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return viewModelProvider.create(modelClass, extras)
        }

    }

    companion object {
        private const val TAG = "DialPadKeysViewModel"
    }

    /**
     * With replay 0 and no buffer, emit suspends until every subscriber has the value. Keys
     * pressed while nobody collects are lost.
     */
    private val keyEvents = MutableSharedFlow<Int>(replay = 0)
    val keyEventsFlow = keyEvents.asSharedFlow()

    /**
     * Only these view ids produce key events. Any other id is logged and ignored.
     */
    val keyCodeMap = mapOf(
        R.id.dialpad_key_1 to KeyEvent.KEYCODE_1,
        R.id.dialpad_key_2 to KeyEvent.KEYCODE_2,
        R.id.dialpad_key_3 to KeyEvent.KEYCODE_3,
        R.id.dialpad_key_4 to KeyEvent.KEYCODE_4,
        R.id.dialpad_key_5 to KeyEvent.KEYCODE_5,
        R.id.dialpad_key_6 to KeyEvent.KEYCODE_6,
        R.id.dialpad_key_7 to KeyEvent.KEYCODE_7,
        R.id.dialpad_key_8 to KeyEvent.KEYCODE_8,
        R.id.dialpad_key_9 to KeyEvent.KEYCODE_9,
        R.id.dialpad_key_0 to KeyEvent.KEYCODE_0,
        R.id.dialpad_key_star to KeyEvent.KEYCODE_STAR,
        R.id.dialpad_key_pound to KeyEvent.KEYCODE_POUND,
    )


    fun handleClick(buttonId: Int) {

        // emit can suspend, so it runs in a coroutine rather than directly in the click handler.
        launch {
            Log.u(TAG, "Button clicked with id: $buttonId")
            val keyCode = keyCodeMap[buttonId]
            if (keyCode == null) {
                Log.i(TAG, "Key code not found")
                return@launch
            }
            keyEvents.emit(keyCode)
        }
    }

    fun handleLongClick(id: Int): Boolean {
        Log.u(TAG, "Long click with id: $id")
        // Long press on 0 sends plus instead of a digit. Returning true reports it handled. Other
        // keys return false.
        if (id == R.id.dialpad_key_0) {
            launch {
                keyEvents.emit(KeyEvent.KEYCODE_PLUS)
            }
            return true
        }

        return false
    }
}
