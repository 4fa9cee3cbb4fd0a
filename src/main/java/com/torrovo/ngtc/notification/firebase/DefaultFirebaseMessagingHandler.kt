/*
 * Routes raw push-notification payload strings to app actions. processMessage picks the first
 * branch whose key text occurs anywhere in the string, parses the whole string through JsonManager
 * into that branch's typed wrapper, and stops with a warning when the result is null. Parsed data
 * then goes to RegistrationManager (RTC calls and sessions), BackgroundReconnectHelper (telephony
 * state) or AppNotificationManager (update prompts and chat notifications). getAttachmentLabel
 * serves the chat branch, which works out a display text and an author before it shows a
 * notification. The class keeps no mutable state, and a payload that matches no key is ignored
 * without a log entry.
 */
package com.torrovo.ngtc.notification.firebase

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.daggercore.providers.AppNotificationManager
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.ngtc.notification.firebase.data.ChatBody
import com.torrovo.ngtc.notification.firebase.data.ChatBodyLocation
import com.torrovo.ngtc.notification.firebase.data.ChatData
import com.torrovo.ngtc.notification.firebase.data.ClientUpdateData
import com.torrovo.ngtc.notification.firebase.data.RegularTelephonyData
import com.torrovo.ngtc.notification.firebase.data.SystemMessageBody
import com.torrovo.ngtc.notification.firebase.data.UserToUserData
import com.torrovo.ngtc.notification.firebase.data.VoIpRtcCallData
import com.torrovo.ngtc.notification.firebase.data.VoIpRtcSessionData

import unnamed.BackgroundReconnectHelper
import unnamed.ResourceIds2 as StringResIds

/**
 * All collaborators come in through the constructor and are only read, so one instance can handle
 * any number of messages in turn.
 */
class DefaultFirebaseMessagingHandler(
    private val jsonManager: JsonManager,
    private val registrationManager: RegistrationManager,
    private val backgroundReconnectHelper: BackgroundReconnectHelper,
    private val appNotificationManager: AppNotificationManager,
    private val stringResolver: AppResources
) {
    /**
     * Maps a file name to a localized label by its extension: "Photo.JPG" gives "jpg" and the
     * image label, "clip.m4a" gives the audio label, and "a.tar.gz" gives "gz" and the unknown
     * label.
     */
    fun getAttachmentLabel(filename: String): String {
        val imageExtensions =
            setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "heic")
        val audioExtensions = setOf("mp3", "wav", "ogg", "flac", "aac", "m4a", "wma", "amr")

        // With no dot the default "" is returned, which matches neither set and yields the unknown
        // label; lowercasing makes the comparison case-insensitive.
        val ext = filename.substringAfterLast('.', "").lowercase()

        return when {
            imageExtensions.contains(ext) -> stringResolver.getString(StringResIds.res_ChatAttachmentImage)
            audioExtensions.contains(ext) -> stringResolver.getString(StringResIds.res_ChatAttachmentAudio)
            else -> stringResolver.getString(StringResIds.res_ChatAttachmentUnknown)
        }
    }

    /**
     * The branch order decides the handling, because each test is a plain substring search over
     * the raw text, values included. A payload that contains both "rtcCall" and "telephonyData" is
     * handled only as an RTC call.
     */
    fun processMessage(message: String) {
        when {
            message.contains("rtcCall") -> {
                Log.i(TAG, "processVoIPMessage: rtcCall")
                // The anonymous TypeToken subclass keeps the generic target type at runtime, so
                // the parser knows which wrapper class to build.
                val wrapper: VoIpRtcCallData? =
                    jsonManager.parseJson(
                        message, object : TypeToken<VoIpRtcCallData?>() {})
                if (wrapper == null) {
                    Log.w(
                        TAG,
                        "processVoIPMessage: unable to parse RTC call push notification"
                    )
                    return
                }

                registrationManager.onRtcCallReceived(wrapper.rtcCall)
            }

            message.contains("rtcSession") -> {
                Log.i(TAG, "processVoIPMessage: rtcSession")
                val wrapper: VoIpRtcSessionData? =
                    jsonManager.parseJson(
                        message, object : TypeToken<VoIpRtcSessionData?>() {})
                if (wrapper == null) {
                    Log.w(
                        TAG,
                        "processVoIPMessage: unable to parse RTC session push notification"
                    )
                    return
                }

                registrationManager.onRtcSessionReceived(wrapper.rtcSession)
            }

            message.contains("telephonyData") -> {
                Log.i(TAG, "processRegularMessage: telephonyData")
                // Only this branch and the client-update branch catch exceptions: they are printed
                // and logged here, and processing ends. Exceptions in the other branches reach the
                // caller.
                try {
                    val telephonyData: RegularTelephonyData? =
                        jsonManager.parseJson(
                            message,
                            object : TypeToken<RegularTelephonyData?>() {})
                    if (telephonyData == null) {
                        Log.w(
                            TAG,
                            "processRegularMessage: unable to parse telephonyData push notification"
                        )
                        return
                    }
                    // A reconnect is requested only when the user type is TELEPHONY_DATA and the
                    // nested state is UP; every other type or state does nothing.
                    if (telephonyData.user.type == RegularTelephonyData.User.Type.TELEPHONY_DATA) {
                        if (telephonyData.user.telephonyData.data
                                .state == RegularTelephonyData.User.TelephonyData.State.UP
                        ) {
                            backgroundReconnectHelper.reconnect()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.w(
                        TAG,
                        "processMessage: caught exception: ${Unit}"
                    )
                }
            }
            message.contains("userToUser") -> {
                Log.i(
                    TAG,
                    "processRegularMessage: userToUser"
                )
                val userToUser = jsonManager.parseJson(
                    message, object : TypeToken<UserToUserData?>() {})
                if (userToUser == null) {
                    Log.w(
                        TAG,
                        "processRegularMessage: unable to parse userToUser push notification"
                    )
                    return
                } else when (userToUser.userToUser) {
                    UserToUserData.UserToUser.Type.USER_TO_USER -> {
                    }
                }
            }
            message.contains("CLIENT_UPDATE_REQUIRED") -> {
                Log.i(
                    TAG,
                    "processRegularMessage: clientUpdateRequired $message"
                )
                try {
                    val clientUpdateData: ClientUpdateData? = jsonManager.parseJson(
                        message, object : TypeToken<ClientUpdateData?>() {})
                    Log.i(TAG, "pushNotification: $clientUpdateData")
                    if (clientUpdateData == null) {
                        Log.w(
                            TAG,
                            "processRegularMessage: unable to parse clientUpdateRequired push notification"
                        )
                        return
                    }
                    // Comparing with true treats a null data object or a null update flag as no
                    // update. A notification also needs a non-null triggeredBy value, which is
                    // passed on.
                    if (clientUpdateData.data?.getUpdate() == true && clientUpdateData.data?.getTriggeredBy() != null) {
                        appNotificationManager.showUpdateAppNotification(clientUpdateData.data!!.getTriggeredBy()!!)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.w(
                        TAG,
                        "processRegularMessage: caught exception: ${Unit}"
                    )
                    return
                }
            }
            // Chat payloads need the most work: a display text and an author are derived
            // separately from the same content, then passed on together.
            message.contains("platform-api-conversations") -> {
                Log.i(TAG, "processRegularMessage: chatNotification")
                val chatData: ChatData? = jsonManager.parseJson(
                    message,
                    object : TypeToken<ChatData?>() {})
                if (chatData == null) {
                    Log.w(
                        TAG,
                        "processRegularMessage: unable to parse chat push notification"
                    )
                    return
                }

                // The conversation id may be null and is passed to the notification unchanged.
                val conversationId = chatData.content?.conversationId
                val isSystemMSg =
                    chatData.content?.contentType == "application/vnd.mitel.system-message"

                // The text is the first match in this order: system message, reaction, reply with
                // a citation, location, attachment, new conversation from a USER participant, and
                // otherwise the raw body or "".
                val messageText = when {
                    isSystemMSg -> {
                        // For a system message, content.body is itself JSON and is parsed a second
                        // time. The lookupCode then picks the text: a file label, a joined or left
                        // string filled with the first data entry (null when that entry is
                        // missing), or else the code text itself.
                        val systemMessage: SystemMessageBody? = jsonManager.parseJson(
                            chatData.content?.body ?: "",
                            object : TypeToken<SystemMessageBody?>() {})
                        when (systemMessage?.lookupCode) {
                            "attachment-add" -> {
                                // For attachment-add the second data entry holds the file name, so
                                // ["@alice","photo.png"] gives the image label.
                                val filename =  systemMessage?.data?.get(1)
                                getAttachmentLabel(
                                    filename ?: ""
                                )
                            }
                            "participant-join" ->
                                stringResolver.getString(
                                    StringResIds.res_ChatUserJoined,
                                     systemMessage?.data?.getOrNull(0)
                                )
                            "participant-leave" ->
                                stringResolver.getString(
                                    StringResIds.res_ChatUserLeft,
                                     systemMessage?.data?.getOrNull(0)
                                )
                            else -> systemMessage?.lookupCode ?: ""
                        }
                    }

                    // A non-empty reaction is shown as the text exactly as it arrives.
                    !chatData.content?.reaction.isNullOrEmpty() -> chatData.content?.reaction ?: ""
                    // This matches a body that contains a "cite" object followed by a "content"
                    // object, for example {"cite":{"id":"1"},"content":{"body":"hi"}}, which gives
                    // "hi". Without DOT_MATCHES_ALL the lazy parts do not span line breaks, and a
                    // null parse result gives "".
                    !chatData.content?.body.isNullOrEmpty() && chatData.content?.body
                        .toString().contains(Regex("\"cite\"\\s*:\\s*\\{.*?\\}\\s*,\\s*\"content\"\\s*:\\s*\\{.*?\\}")) ->
                        jsonManager.parseJson<ChatBody?>(
                            chatData.content?.body ?: "",
                            object : TypeToken<ChatBody?>() {})?.content?.body ?: ""

                    // A body mentioning coords only counts as a location when it parses with all fields set;
                    // otherwise the remaining checks apply
                    chatData.content?.body?.contains("coords") == true && try {
                        // Any exception from this parse makes the condition false, so a malformed
                        // body that mentions coords moves on to the attachment and later checks.
                        val locationData = jsonManager.parseJson<ChatBodyLocation?>(
                            chatData.content?.body,
                            object : TypeToken<ChatBodyLocation?>() {})
                        locationData?.coords?.latitude != null &&
                            locationData.coords.longitude != null &&
                            locationData.timestamp != null
                    } catch (e: Exception) {
                        false
                    } -> {
                        stringResolver.getString(StringResIds.res_ChatLocationReceived)
                    }

                    // Here the body is taken as the file name: an attachment body of "voice.m4a"
                    // gives the audio label.
                    chatData.content?.contentType?.contains("attachment") == true -> {
                        getAttachmentLabel(chatData.content?.body ?: "")
                    }

                    // Only a participantType that is exactly "USER" produces the new-conversation
                    // text; other values fall through to the raw body.
                    !chatData.content?.participantType.isNullOrEmpty() && chatData.content?.participantType == "USER" -> {
                        stringResolver.getString(StringResIds.res_ChatNewConversation)
                    }

                    else -> chatData.content?.body ?: ""
                }

                // System messages carry the author in their data list; a leading "@" is stripped
                val author = when {
                    // The system body is parsed again here, apart from the text step.
                    // attachment-add takes the author from the first data entry and every other
                    // code from the second, so ["@alice","photo.png"] gives "alice".
                    chatData.content?.contentType == "application/vnd.mitel.system-message" -> {
                     val body =    jsonManager.parseJson(
                                chatData.content?.body ?: "",
                                object : TypeToken<SystemMessageBody?>() {}
                            )
                        when (body?.lookupCode) {
                            "attachment-add" -> {
                                // get(0) is indexed access, unlike the getOrNull used in the other
                                // branch.
                                val selectedData = body?.data?.get(0)
                                (selectedData ?: "").let {
                                    if (it.startsWith("@")) it.removePrefix("@") else it
                                }
                            }

                            else -> {
                                val selectedData = body?.data?.getOrNull(1)
                                (selectedData ?: "").let {
                                    if (it.startsWith("@")) it.removePrefix("@") else it
                                }
                            }
                        }
                    }

                    else -> chatData.content?.createdBy
                }
                // A null author becomes "", while a null conversation id is passed on as is.
                appNotificationManager.showNewChatNotification(
                    conversationId,
                    messageText,
                    author.orEmpty()
                )
            }
        }
    }

    /**
     * TAG is the one log tag that every Log call in this class uses.
     */
    companion object {
        private const val TAG = "FirebaseMessagingHandler"
    }
}
