/*
 * Turns Bluetooth link, SCO audio and adapter broadcasts into a BluetoothState held in a
 * StateFlow, and emits a reconnect request on a SharedFlow. Each onReceive first fetches the
 * application coroutine scope, which both state updates and reconnect emissions run in. So no
 * update can happen before the first broadcast arrives. A link connect or disconnect maps to a
 * device state, and an adapter switched off reads as a disconnect. For SCO, both the previous and
 * the new state codes are mapped, and their pair decides whether a reconnect is requested.
 */
package com.torrovo.ngtc.device.sound

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.media.BluetoothState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.ApplicationComponent

class BluetoothEventsReceiver : BroadcastReceiver() {

  companion object {
    private const val TAG = "BluetoothEventsReceiver"
  }

  /**
   * Starts at IDLE; as a StateFlow, assigning a value equal to the current one does not notify
   * collectors.
   */
  private val stateFlow = MutableStateFlow(BluetoothState.IDLE)
  val state: StateFlow<BluetoothState> = stateFlow.asStateFlow()

  /**
   * No replay and no buffer, so emit suspends until the current subscribers receive it, and a
   * collector that subscribes later never sees it.
   */
  private val reconnectEvents = MutableSharedFlow<Boolean>()
  val reconnectFlow: SharedFlow<Boolean> = reconnectEvents.asSharedFlow()

  /**
   * Reassigned on every onReceive; calling sendEvent before any broadcast has arrived would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var applicationScope: CoroutineScope

  /**
   * The value is set inside a launched coroutine, so it lands when the scope's dispatcher runs it,
   * not before onReceive returns.
   */
  private fun sendEvent(state: BluetoothState) {
    applicationScope.launch {
      stateFlow.value = state
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    applicationScope = (context.coreComponent as ApplicationComponent).appScopeProvider.get()
    val action = intent.action
    Log.i(TAG, "onReceive: $action")

    when (action) {
      BluetoothDevice.ACTION_ACL_CONNECTED -> {
        sendEvent(BluetoothState.DEVICE_CONNECTED)
      }
      BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
        sendEvent(BluetoothState.DEVICE_DISCONNECTED)
      }
      AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
        // If the extras are missing, the new state defaults to CONNECTED and the previous state to
        // DISCONNECTED.
        val newState = intent.getIntExtra(
          AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED
        )
        val previousState = intent.getIntExtra(
          AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED
        )

        // Any code not listed, such as SCO_AUDIO_STATE_ERROR, maps to SCO_ERROR.
        val previous = when (previousState) {
          AudioManager.SCO_AUDIO_STATE_CONNECTED -> BluetoothState.SCO_CONNECTED
          AudioManager.SCO_AUDIO_STATE_CONNECTING -> BluetoothState.SCO_CONNECTING
          AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> BluetoothState.SCO_DISCONNECTED
          else -> BluetoothState.SCO_ERROR
        }

        val current = when (newState) {
          AudioManager.SCO_AUDIO_STATE_CONNECTED -> BluetoothState.SCO_CONNECTED
          AudioManager.SCO_AUDIO_STATE_CONNECTING -> BluetoothState.SCO_CONNECTING
          AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> BluetoothState.SCO_DISCONNECTED
          else -> BluetoothState.SCO_ERROR
        }

        Log.i(TAG, "onReceive: SCO state changed from $previous to $current")

        sendEvent(current)

        // Only CONNECTING followed by DISCONNECTED, a connect attempt that did not complete,
        // requests a reconnect; CONNECTED to DISCONNECTED does not.
        if (previous == BluetoothState.SCO_CONNECTING && current == BluetoothState.SCO_DISCONNECTED) {
          applicationScope.launch {
            Log.i(TAG, "onReceive: start reconnect")
            reconnectEvents.emit(true)
          }
        }
      }

      // Any other action (or none) is checked for the adapter being switched off
      else -> {
        // The -1 default keeps an intent without this extra from matching STATE_OFF.
        if (intent.getIntExtra(
            BluetoothAdapter.EXTRA_STATE, -1
          ) == BluetoothAdapter.STATE_OFF
        ) {
          Log.i(TAG, "onReceive: the local Bluetooth adapter is off")
          sendEvent(BluetoothState.DEVICE_DISCONNECTED)
        }
      }
    }
  }
}
