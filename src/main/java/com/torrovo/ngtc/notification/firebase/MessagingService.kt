package com.torrovo.ngtc.notification.firebase

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.util.VisibilityStateData
import com.torrovo.circuit.daggercore.coreComponent
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ApplicationComponent
import javax.inject.Inject
import unnamed.toLogString

@AndroidEntryPoint
class MessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var firebaseTokenHelper: FirebaseTokenHelper

    @Inject
    lateinit var firebaseMessagingHandler: DefaultFirebaseMessagingHandler

    @Inject
    lateinit var visibilityStateData: VisibilityStateData

    /** Hilt's injection is not generated in this build: the fields come from the app's graph. */
    override fun onCreate() {
        super.onCreate()
        val component = coreComponent as ApplicationComponent
        sessionStore = component.sessionStoreProvider.get()
        firebaseTokenHelper = component.firebaseTokenHelper.get()
        firebaseMessagingHandler = component.firebaseMessagingHandler.get()
        visibilityStateData = component.visibilityStateData.get()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        Log.d(tag, "Handling intent: $intent")

        // super.handleIntent has already dispatched the message. The payload handling below runs
        // only while the app is not visible.
        if (visibilityStateData.isAppVisible())  // Check if the app is visible or background broadcast call
            return

        if ("com.google.android.c2dm.intent.RECEIVE" == intent.action) {
            Log.i(tag, "Received FCM Intent: $intent")
            // Check for the payload in the intent extras
            val extras = intent.extras
            if (extras != null) {
                val payload = extras.getString("payload")
                // Only payloads containing this marker, from notification messages that
                // super.handleIntent did not pass to onMessageReceived, are handled while a
                // session exists. Errors are logged and not rethrown, so the service keeps running.
                if (payload != null && payload.contains("platform-api-conversations") &&
                    RemoteMessage(extras).notification != null &&
                    !sessionStore.isSessionCookieEmpty()
                ) {
                    try {
                        Log.i(tag, "Processing Message: $payload")
                        firebaseMessagingHandler.processMessage(payload)
                    } catch (e: Exception) {
                        Log.e(tag, "Error processing message: ${e.message}")
                    }
                } else {
                    Log.i(tag, "No chat payload found in the intent extras.")
                }
            } else {
                Log.i(tag, "No extras found in the intent.")
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Stop receiving messages when the User has logged out
        if (sessionStore.isSessionCookieEmpty()) {
            Log.i(
                tag,
                "onMessageReceived: the User has no active sessions. Firebase token will be deleted"
            )
            // Delete the Firebase token
            Log.i("FirebaseTokenHelper", "deleteFirebaseToken()")
            FirebaseMessaging.getInstance().deleteToken()
            return
        }

        Log.i(tag, "onMessageReceived: ${remoteMessage.data}")
        // Messages without a "payload" key are ignored.
        remoteMessage.data["payload"]
            ?.let { firebaseMessagingHandler.processMessage(it) }
    }

    override fun onNewToken(token: String) {
        Log.i(tag, "onNewToken: token=${token.toLogString()}")
        // update=true marks this as a token refresh. The same URL and session checks apply, so a
        // refresh while logged out is neither stored nor sent.
        firebaseTokenHelper.sendRegistrationToServer(token, null, true)
    }

    companion object {
        private const val tag = "MessagingService"
    }
}
