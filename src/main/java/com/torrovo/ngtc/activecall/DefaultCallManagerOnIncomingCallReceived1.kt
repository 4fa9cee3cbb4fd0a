package com.torrovo.ngtc.activecall

import android.os.Build
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import kotlinx.coroutines.launch

internal suspend fun DefaultCallManager.onIncomingCallReceivedBody(event: CallDataEvent) {
    // An event without a call is ignored.
    val call = event.call ?: return
    val callId = call.callId ?: ""
    getCalls()
    Log.i("DefaultCallManager", "onIncomingCallReceived: $callId")
    appScope.launch {
        getCalls()
        // Visibility is read once, so the notification and the screen below see the same value.
        val appIsVisible = appVisibilityState.isVisible()
        incomingCall = call
        alternativeDevicesManager.releaseDevicesAvailability()
        val callToAnnounce = currentCalls.find { it.callId == callId }
        // Announce only a call still listed as ringing; if the call isn't listed, its state name
        // is null and the block stops.
        if (callToAnnounce?.state?.name != "Ringing") {
            return@launch
        }
        // An existing first call means this one is the second.
        if (firstCall != null) {
            Log.i("DefaultCallManager", "onIncomingCallReceived: second call")
            secondCallStateFlow.value = CallStateEnum.newInstance(call)
        } else {
            Log.i("DefaultCallManager", "onIncomingCallReceived: first call")
            isFirstCall.value = true
            firstCallStateFlow.value = CallStateEnum.newInstance(call)
        }
        // ARC (Chrome OS) devices report a "cheets" device name
        val isCheets = Build.DEVICE?.matches(".+_cheets|cheets_.+".toRegex()) ?: false
        // The notification appears only while the app is hidden, and only on a cheets device or
        // during a cellular call.
        if (!appIsVisible && (isCheets || cellularCallManager.isOnCall())) {
            val remoteCallUser = call.peerUser
            appNotificationManager.showIncomingCallNotification(
                remoteCallUser?.displayName,
                remoteCallUser?.phoneNumber,
                call.callId.toString()
            )
        }
        callNavigator.openIncomingCallScreen(
            phoneAccountProvider.get().phoneAccount, callId,
            isSecondCallIncoming(),
            !appIsVisible
        )
    }
    // Runs without waiting for the launched block.
    updateCanDial()
}
