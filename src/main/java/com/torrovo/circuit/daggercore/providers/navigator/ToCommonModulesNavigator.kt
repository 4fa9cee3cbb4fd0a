/*
 * Starts the call screens and the login activity. Call screens are opened for a phone number or a
 * call id. Some of these methods accept any Context, while others need an Activity, and the
 * incoming screen also needs a telecom PhoneAccountHandle. Login can be opened from an activity,
 * as a new task with an optional link id, or after a QR sign-in.
 */
package com.torrovo.circuit.daggercore.providers.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telecom.PhoneAccountHandle

interface ToCommonModulesNavigator {

    fun openPullRemoteCallScreen(activity: Context, number: String, incoming: Boolean)

    fun openInitiatedCallScreen(activity: Context, number: String)

    fun openInitiatedSingleTopCallScreen(activity: Activity, number: String)

    fun openOutgoingCallScreen(activity: Activity, number: String, callType: Int, accountLabel: String)

    fun openAnsweredCallScreen(callId: String)

    fun openIncomingCallScreen(phoneAccountHandle: PhoneAccountHandle, callId: String, isNewCall: Boolean, isRtcmobile: Boolean)

    fun openLoginActivity(activity: Activity)

    fun openLoginActivityAsNewTask(linkId: Int? = null)

    /**
     * The QR path needs a token, a base URL and an Intent to pass along, while the id may be left
     * null.
     */
    fun openLoginActivityAsNewTaskFromQr(id: Int? = null, token: String, baseUrl: String, addBase64QrCodeForSignIn: Intent)

}
