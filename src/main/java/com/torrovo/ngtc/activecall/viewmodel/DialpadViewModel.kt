/*
 * Backs the in-call dial pad by turning a pressed button id into a DTMF digit and sending it to
 * the current call through the phone call service. On creation it asks the call manager once
 * whether the current call can be hung up and publishes the answer through canHangup. Sending runs
 * on the IO dispatcher and awaits the service call. A nested factory builds instances from a value
 * provider.
 */
package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.call.await
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderViewModelFactory
import unnamed.ValueProvider
import kotlin.reflect.KClass

class DialpadViewModel(
  val phoneCallSvc: PhoneCallSvc,
  private val callManager: CallManager,
  private val dispatchers: CoroutineDispatchers
): BaseViewModel(dispatchers) {
  /**
   * Starts false, so observers see no hang-up option until the init check completes.
   */
  private val _canHangup: MutableStateFlow<Boolean> = MutableStateFlow(false)
  val canHangup: StateFlow<Boolean> = _canHangup.asStateFlow()

  init {
    // Checked only once at creation; later call changes do not update the flag here.
    launch {
      val currentCallId = callManager.currentCallId
      val outcomeStatus = callManager.canHangup(currentCallId)

      _canHangup.value = outcomeStatus
    }
  }

  fun sendDtmfTone(dialId: Int) {
    Log.u(TAG, "Sending DTMF tone with dial id: $dialId")

    // Button ids 7 through 18 map in order to 0-9, then * and #; for example, id 9 gives "2" and
    // id 18 gives "#".
    val digit = when(dialId) {
      DIAL_ID_0 -> "0"
      DIAL_ID_1 -> "1"
      DIAL_ID_2 -> "2"
      DIAL_ID_3 -> "3"
      DIAL_ID_4 -> "4"
      DIAL_ID_5 -> "5"
      DIAL_ID_6 -> "6"
      DIAL_ID_7 -> "7"
      DIAL_ID_8 -> "8"
      DIAL_ID_9 -> "9"
      DIAL_ID_ASTERISK -> "*"
      DIAL_ID_HASH -> "#"
      else -> {
        Log.w(TAG, "dialPadButtonPressed: unexpected code: $dialId")
        null
      }
    }
    Log.u(TAG, "Digit: $digit")

    val callId = callManager.currentCallId
    if (digit.isNullOrEmpty() || callId.isEmpty()) return

    // Errors from sending or awaiting are logged and not rethrown.
    launch(dispatchers.io) {
      try {
        val completableJsCall = phoneCallSvc.sendDigits(callId, digit)
        completableJsCall.await()
      } catch (err: Exception) {
        Log.e(TAG, err)
      }
    }
  }

  /**
   * Forwards every create overload to a ProviderViewModelFactory built from the given provider.
   */
  class Factory(provider: ValueProvider<DialpadViewModel>): ViewModelProvider.Factory {
    private val delegate = ProviderViewModelFactory<DialpadViewModel>(provider)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return delegate.create(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
      return delegate.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
      return delegate.create(modelClass, extras)
    }
  }

  companion object {
    private const val TAG = "DialpadViewModel"

    // Key codes of the dial pad buttons
    private const val DIAL_ID_0 = 7
    private const val DIAL_ID_1 = 8
    private const val DIAL_ID_2 = 9
    private const val DIAL_ID_3 = 10
    private const val DIAL_ID_4 = 11
    private const val DIAL_ID_5 = 12
    private const val DIAL_ID_6 = 13
    private const val DIAL_ID_7 = 14
    private const val DIAL_ID_8 = 15
    private const val DIAL_ID_9 = 16
    private const val DIAL_ID_ASTERISK = 17
    private const val DIAL_ID_HASH = 18
  }

}
