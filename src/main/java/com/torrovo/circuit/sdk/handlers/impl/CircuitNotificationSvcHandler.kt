/*
 * Answers notification-service calls. show parses the JSON options and, for the incoming-message
 * type only, posts a ShowIncomingMessageEvent built from the user, conversation and item.
 * Unparseable options or any missing field end the request silently, and other types are only
 * logged. Focus queries come from app visibility state, and dismissal just logs a warning.
 */
package com.torrovo.circuit.sdk.handlers.impl

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.common.event.events.ShowIncomingMessageEvent
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.handlers.NotificationSvcHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log
import com.torrovo.circuit.sdk.model.conversation.Conversation
import com.torrovo.circuit.sdk.model.conversation.ConversationItem
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.util.VisibilityStateData

/** Circuit implementation of [NotificationSvcHandler]. */
@SuppressLint("LongLogTag")
class CircuitNotificationSvcHandler(
    private val appVisibilityStateData: VisibilityStateData,
    private val jsonManager: JsonManager,
    private val eventBus: EventBus
): NotificationSvcHandler {

    companion object {

        private const val TAG = "[CircuitNotificationSvcHandler]"
        private const val TYPE_INCOMING_MESSAGE = "IncomingMessage"
    }

    override fun dismiss(notification: String) {
        Log.w(TAG, "dismiss: not implemented")
    }

    override fun isAppInFocus(): Boolean = appVisibilityStateData.isAppVisible()

    override fun show(options: String) {

        // Parse options request
        val optionsObj = jsonManager.parseJson(options, object: TypeToken<Options>() {
        }) ?: return
        // A null parse result has already returned silently; a null type still reaches the warning
        // branch below.
        val type = optionsObj.type

        // Process supported types only
        if (TYPE_INCOMING_MESSAGE == type) {
            // Any absent piece among extras, user, item or conversation drops the notification
            // without a log entry.
            val extras = optionsObj.extras ?: return
            val user = optionsObj.user ?: return
            val conversationItem = extras.conversationItem ?: return
            val conversation = extras.conversation ?: return

            // Deploy incoming message notification
            eventBus.post(ShowIncomingMessageEvent(user, conversation, conversationItem))
        } else {
            Log.w(TAG, "show: wrong type: $type")
        }
    }

    @Keep
    data class Options(
        val type: String?,
        val user: User?,
        val extras: Extras?
    )

    @Keep
    data class Extras(
        val conversation: Conversation?,
        val conversationItem: ConversationItem?
    )
}
