/*
 * Validates a request to place a call and dials it if every guard passes. The guards run in a
 * fixed order: telephony down, a second call already started, no room for another call, an active
 * cellular call, the call policy flow, then the emergency disclaimer. The first guard that fails
 * emits one event on eventFlow and returns without dialing. Desk phone and alternative-number
 * calls go through dialFromDevice and then emit Back from a coroutine launched in scope. Every
 * other type starts the call with the activity.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import android.app.Activity
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter.OnPhoneClickedType
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.NavigationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.ResourceIds2 as StringResIds

internal suspend fun DialPadSearchMenuViewModel.onMakeCall(
    scope: CoroutineScope,
    phoneNumber: String,
    onPhoneClickedType: OnPhoneClickedType,
    emergencyCallDisclaimerAccepted: Boolean,
    displayName: String,
    activity: Activity
) {
    Log.i("DialPadSearchMenuViewModel", "User selected make call to $phoneNumber with type $onPhoneClickedType")
    // check telephony connectivity
    if (telephonyConnectivityManager.isTelephonyDown) {
        eventFlow.emit(NavigationEvent.ScrollTo(StringResIds.res_TelephonyDown))
        return
    }

    // check if third call initiated
    if (callManager.isSecondCallInitiated) {
        eventFlow.emit(NavigationEvent.ScrollTo(StringResIds.res_CannotInitiateThirdPhoneCall))
        return
    }

    // check if a second call is available
    if (callManager.isCallInitiated.value && (!callManager.isNewCallAvailable() || onPhoneClickedType == OnPhoneClickedType.DeskPhone)) {
        // While a call is active, a desk phone request is always rejected. For example, if
        // isNewCallAvailable() is true but the type is DeskPhone, this message is still shown.
        eventFlow.emit(NavigationEvent.ScrollTo(StringResIds.res_UnableToMakeNewCallDesc))
        return
    }

    // check cellular state
    if (cellularCallManager.isOnCall) {
        eventFlow.emit(NavigationEvent.ScrollTo(StringResIds.res_CannotInitiateCall))
        return
    }

    // check call policy
    if (!canMakeCall.first()) {
        // first() suspends until the policy flow yields a value and reads only that one value.
        eventFlow.emit(NavigationEvent.ScrollTo(StringResIds.res_FailedCall))
        return
    }

    // check if emergency call disclaimer has been accepted
    if (!emergencyCallDisclaimerAccepted && !appDataStore.isEmergencyCallDisclaimerAgreed()) {
        // Passing needs either the disclaimer argument or the stored agreement. When both are
        // false, Clear is emitted instead of an error message and nothing is dialed.
        eventFlow.emit(NavigationEvent.Clear)
        return
    }

    if (onPhoneClickedType == OnPhoneClickedType.DeskPhone) {
        callManager.dialFromDevice(CallDevices.DESK_PHONE, phoneNumber, displayName)
        // Back is emitted from its own coroutine, so onMakeCall returns without waiting for that
        // emit.
        scope.launch {
            emitBackAfterDeskPhoneCall()
        }
    } else if (onPhoneClickedType == OnPhoneClickedType.AlternativeNumber) {
        callManager.dialFromDevice(CallDevices.CELL, phoneNumber, displayName)
        scope.launch {
            emitBackAfterAlternativeCall()
        }
    } else {
        // Any type other than DeskPhone or AlternativeNumber dials through the activity and emits
        // no Back event.
        callManager.startCall(activity, phoneNumber, displayName)
    }
}
