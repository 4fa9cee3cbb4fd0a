/*
 * Gives Telecom a self-managed incoming connection whose only job is to open the call screen and
 * then remove itself. onCreateIncomingConnection wraps the request's extras in an
 * IncomingConnection. When Telecom asks it to show the incoming-call UI, the connection reads its
 * flags and call id from those extras, launches the matching CallActivity intent, and disconnects
 * and destroys itself shortly afterwards.
 */
package com.torrovo.ngtc.activecall.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.view.CallActivity
import com.torrovo.ngtc.util.intent.Extras
import unnamed.IntentExtraKeys

/**
 * ConnectionService that creates a self-managed incoming [Connection] which opens the call screen.
 */
class DefaultConnectionService : ConnectionService() {
  override fun onCreateIncomingConnection(
    connectionManagerPhoneAccount: PhoneAccountHandle?,
    request: ConnectionRequest?
  ): Connection {
    // A null request or null extras becomes an empty bundle, so the later lookups return false
    // flags and an empty call id.
    val extras = request?.extras ?: Bundle()
    return IncomingConnection(extras)
  }

  /**
   * Self-managed incoming connection that shows the call UI.
   */
  inner class IncomingConnection(val callExtras: Bundle) : Connection() {
    private val requestCode = 1100

    init {
      // Self-managed means the app shows its own call UI instead of the system's, and the audio
      // mode is set to VoIP.
      connectionProperties = PROPERTY_SELF_MANAGED
      setAudioModeIsVoip(true)
    }

    override fun onShowIncomingCallUi() {
      Log.i("DefaultConnectionService", "onShowIncomingCallUi()")

      val isFromBackground = callExtras.getBoolean(IntentExtraKeys.key(Extras.IS_CALL_FROM_BACKGROUND))
      val callId = callExtras.getString(IntentExtraKeys.key(Extras.CALL_ID), "")
      val isIncomingSecondCall = callExtras.getBoolean(IntentExtraKeys.key(Extras.IS_INCOMING_SECOND_CALL))
      val context: Context = this@DefaultConnectionService

      // Background calls use a dedicated intent; foreground calls add CLEAR_TOP so activities
      // above an existing call screen are cleared.
      val intent = if (isFromBackground) {
        CallActivity.incomingCallFromBackgroundIntent(context, callId, isIncomingSecondCall)
      } else {
        CallActivity
          .incomingCallIntent(context, callId, isIncomingSecondCall)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      }

      // Limits delivery to this app's own package.
      intent.setPackage(context.applicationContext.packageName)

      // From API 34 the activity is started directly, with NEW_TASK because the context is a
      // service; older versions send a PendingIntent with a fixed request code.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.applicationContext.startActivity(intent)
      } else {
        val pendingIntent = PendingIntent.getActivity(
          context.applicationContext,
          requestCode,
          intent,
          PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        pendingIntent.send()
      }

      Looper.getMainLooper().let { looper ->
        // Release the telecom connection once the call screen has been started
        Handler(looper).postDelayed({
          // LOCAL marks the disconnect as coming from this app, and destroy removes the connection
          // from Telecom; the 100 ms delay lets the activity launch first.
          setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
          destroy()
        }, 100L)
      }
    }
  }
}
