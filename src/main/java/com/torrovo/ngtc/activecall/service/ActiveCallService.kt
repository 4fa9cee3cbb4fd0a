/*
 * Runs a foreground service that shows an ongoing-call notification while a call is active.
 * onCreate builds or reuses the shared service component and takes the call, proximity and
 * dispatcher providers from its core component. It then turns on the proximity sensor and starts
 * two collectors that stop the service when the first call ends or the call is transferred. Each
 * onStartCommand rebuilds the channel and notification from the intent extras, promotes the
 * service to the foreground, and only then applies the start or stop command. onDestroy turns the
 * sensor off and cancels the collectors' scope.
 */
package com.torrovo.ngtc.activecall.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.ProximityManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.view.CallActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ActiveCallServiceComponent
import unnamed.BaseService
import unnamed.ColorRes
import unnamed.CoroutineDispatchers
import com.torrovo.ngtc.R.drawable as DrawableIds
import androidx.core.app.NotificationCompat
import unnamed.ServiceComponents
import unnamed.ResourceIds2 as StringResIds

class ActiveCallService : BaseService() {

  /**
   * Set and cleared only by commandStart and commandStop; the collectors that stop the service
   * leave it unchanged.
   */
  private var started: Boolean = false
  lateinit var callManager: CallManager
  lateinit var proximityManager: ProximityManager
  /**
   * Kept across start commands: an intent with no extras keeps the previous number, while extras
   * lacking NUMBER_KEY overwrite it with the empty default.
   */
  private var number: String = ""
  /**
   * SupervisorJob keeps one failing collector from cancelling the other, and the Main dispatcher
   * makes stopForeground and stopSelf run on the main thread.
   */
  private val scope by lazy(LazyThreadSafetyMode.NONE) { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
  lateinit var coroutineDispatchers: CoroutineDispatchers

  override fun onCreate() {
    super.onCreate()
    Log.i("ActiveCallService", "onCreate")

    // The component is cached in a static holder, so later service instances reuse it instead of
    // building a new one.
    if (ServiceComponents.activeCallServiceComponent == null) {
      ServiceComponents.activeCallServiceComponent =
        ActiveCallServiceComponent(this.coreComponent)
    }
    val component = requireNotNull(ServiceComponents.activeCallServiceComponent)
    val coreComponent = component.coreComponent
    callManager = coreComponent.getCallManager()
    proximityManager = coreComponent.getProximityManager()
    coroutineDispatchers = coreComponent.getCoroutineDispatchers()

    proximityManager.enableProximity() // Enable Proximity sensor while call is active

    scope.launch {
      // Only the end of the call whose id equals firstCallId stops the service; ending any other
      // call, such as a second call, leaves it running.
      callManager.endCallEvent.collect { callId ->
        if (callId == callManager.firstCallId) {
          Log.i("ActiveCallService", "stopService")
          stopForeground(true)
          stopSelf()
        }
      }
    }

    scope.launch {
      callManager.isCallTransferred.collect { isTransferred ->
        if (isTransferred) {
          Log.i("ActiveCallService", "stopService")
          stopForeground(true)
          stopSelf()
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    proximityManager.disableProximity() // Disable Proximity sensor when call is ended
    scope.cancel()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val serviceState = if (started) "STARTED" else "NOT STARTED"
    // Used only for the log line; the command that runs is read again below from the same extras,
    // and a missing intent or missing extras gives COMMAND_UNKNOWN.
    val commandId = intent?.extras?.getInt(COMMAND_ID) ?: COMMAND_UNKNOWN
    Log.i("ActiveCallService", "Service in [$serviceState] state, commandId: [$commandId], startId: [$startId]")

    super.onStartCommand(intent, flags, startId)

    val channelId = "ActiveCallService_ID"
    val notificationChannel = NotificationChannel(channelId, "ActiveCallService", NotificationManager.IMPORTANCE_DEFAULT)

    val systemService = getSystemService(NOTIFICATION_SERVICE)
    val manager = if (systemService != null) {
      systemService as? NotificationManager
        ?: throw ClassCastException(
          "Expected value type ${NotificationManager::class.java.canonicalName}. " +
            "Actual is ${systemService.javaClass.canonicalName}"
        )
    } else {
      null
    }
    // Creating a channel whose id already exists does not add a duplicate, so repeating this on
    // every start command is harmless.
    manager!!.createNotificationChannel(notificationChannel)
    val bundle = intent?.extras
    bundle?.let {
      number = it.getString(NUMBER_KEY, "")
    }
    val notificationTitle = getString(StringResIds.res_CallStarted)
    val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
      // The builder's setters limit the title's and text's length.
      setContentTitle(notificationTitle)
      setContentText("${getString(StringResIds.res_ActiveCall)} $number")
      setSubText(notificationTitle)
      setSilent(true)
      setUsesChronometer(true)
      // Set not countdown timer from indicated start time (isCountDown = false)
      if (extras == null) {
        // The extras bundle may not exist yet, and the next line writes into it.
        setExtras(Bundle())
      }
      // False makes the chronometer count up from the notification time, so it shows the elapsed
      // call time.
      extras.putBoolean("android.chronometerCountDown", false)
      // With DEFAULT_ALL the builder also sets FLAG_SHOW_LIGHTS.
      setDefaults(Notification.DEFAULT_ALL)
      priority = Notification.PRIORITY_HIGH
      setSmallIcon(DrawableIds.ic_telephony)
      color = getColor(ColorRes.amber_50)
    }
    Log.i("ActiveCallService", "openCallActivity()")
    // The call id is captured when the notification is built; SINGLE_TOP reuses a CallActivity
    // already at the top instead of stacking a new one.
    val callIntent = CallActivity.initiatedCallIntent(this, callManager.currentCallId)
    callIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    // A fixed request code with FLAG_UPDATE_CURRENT means each start command updates the same
    // PendingIntent with the newest call id.
    notificationBuilder.setContentIntent(PendingIntent.getActivity(
      this,
      898,
      callIntent,
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    ))
    val notification = notificationBuilder.build()

    // The three-argument startForeground with a service type exists only from API 30 (R); older
    // versions use the two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      startForeground(733, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
    } else {
      startForeground(733, notification)
    }

    // Bundle.getInt returns 0 for a missing key, so extras without COMMAND_ID resolve to
    // COMMAND_STOP, while a null bundle resolves to COMMAND_UNKNOWN and starts the service.
    val command = bundle?.getInt(COMMAND_ID) ?: COMMAND_UNKNOWN

    try {

      when (command) {
        COMMAND_UNKNOWN, COMMAND_START -> commandStart()
        COMMAND_STOP -> commandStop()
      }
    } catch (e: Exception) {
      Log.e(TAG, "processCommand: $e}")
    }

    // If the process is killed, the system restarts the service and redelivers the last intent, so
    // the number and command are read again.
    return START_REDELIVER_INTENT
  }

  private fun commandStart() {
    if (started) {
      Log.i("ActiveCallService", "commandStart(): Call Active Service has already started")
    } else {
      Log.i("ActiveCallService", "commandStart()")
      started = true
    }
  }

  private fun commandStop() {
    // A stop before any start is ignored.
    if (!started) return

    Log.i("ActiveCallService", "commandStop()")

    try {
      stopForeground(true)
      stopSelf()
    } finally {
      // Resetting in finally keeps the flag correct even if stopping throws.
      started = false
    }
  }

  companion object {
    const val COMMAND_ID = "COMMAND_ID"
    const val NUMBER_KEY = "NUMBER_KEY"
    private const val COMMAND_UNKNOWN = -1
    private const val COMMAND_START = 1
    private const val COMMAND_STOP = 0
    private const val TAG = "ActiveCallService"
  }
}
