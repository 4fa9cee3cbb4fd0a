// Stand-in, not part of the app: the backend server that the app's JavaScript SDK talks to. It
// keeps its state in memory, answers each service function that the app calls with what the
// calls made so far imply, and publishes the server's events to the topics the app subscribes to.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.core.js.handlers.ExchangeConnSvcHandler
import com.torrovo.circuit.sdk.core.js.handlers.NotificationSvcHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class StandInServer {

    /** What a function answers: the values its result callback gets, or an error; then the events. */
    private class Reply(val values: List<String> = emptyList(), val error: String? = null) {
        val events = mutableListOf<Pair<String, List<String>>>()
        /** How long the server takes to answer (ms): the answer and its events come later, from another thread. */
        var delayMs = 0L
        fun then(topic: String, vararg args: String) = apply { events += topic to args.toList() }
    }

    private val directory = JsonParser.parseReader(
        javaClass.getResourceAsStream("/standin/directory.json")!!.reader()
    ).asJsonObject
    private val localUser: JsonObject = directory.getAsJsonObject("localUser")
    private val users: List<JsonObject> = directory.getAsJsonArray("users").map { it.asJsonObject }

    private val lock = Any()
    private var registration = "Disconnected"
    private var presence = "AVAILABLE"
    private val calls = LinkedHashMap<String, JsonObject>()
    private var nextCall = 1
    private val callLog = mutableListOf<JsonObject>()
    private var unreadCallLog = 0
    private var searchResult = JsonArray()
    private val favorites = mutableListOf<JsonObject>()
    private var nextFavorite = 1
    private val settings = HashMap<String, JsonElement>()
    private val properties = HashMap<String, String>()

    /** Whether this server wakes its sleeping clients through push; without it they keep a sleeping connection. */
    @Volatile var wakesThroughPush = true

    /**
     * Set once the app that this server served is gone (the next test's start): like the threads of
     * an ended process, the server then tells the app nothing more, neither answers nor events.
     */
    @Volatile var ended = false

    /** How often a client asked for all its contact sources to be synchronised again. */
    @Volatile var contactSyncs = 0

    private val subscribers = ConcurrentHashMap<String, MutableList<Pair<Long, JSCallback>>>()
    private val nextSubscription = AtomicLong(1)

    fun subscribe(topic: String, callback: JSCallback): Long {
        val id = nextSubscription.getAndIncrement()
        subscribers.computeIfAbsent(topic) { CopyOnWriteArrayList() }.add(id to callback)
        return id
    }

    fun unsubscribe(topic: String, id: Long) {
        subscribers[topic]?.removeIf { it.first == id }
    }

    /** Runs on the caller's thread, outside the state lock, so a subscriber may call back in. */
    fun publish(topic: String, args: List<String>) {
        if (ended) return
        subscribers[topic]?.forEach { it.second.invoke(*args.toTypedArray()) }
    }

    fun getProperty(name: String): String = synchronized(lock) { json(properties[name]) }

    fun setProperty(name: String, value: String) = synchronized(lock) { properties[name] = value }

    /**
     * A call without callbacks is synchronous and returns its one value as JSON text; otherwise the
     * first callback gets the values and the second the error.
     */
    fun call(function: String, args: Array<String>?, callbacks: Array<JSCallback>?): String {
        val params = args.orEmpty().map { if (it == "undefined") JsonNull.INSTANCE else JsonParser.parseString(it) }
        if (function == "mobileUserSvc.startPhoneCallSearch" && callbacks != null) return searchWithContactSources(function, params, callbacks)
        val reply = synchronized(lock) { answer(function, params) }
            ?: if (callbacks == null) throw JSException("$function is not a function")
            else Reply(error = "\"$function is not a function\"")
        if (callbacks != null && reply.delayMs > 0) {
            Thread { Thread.sleep(reply.delayMs); answerLater(reply, callbacks) }.start()
            return "undefined"
        }
        if (ended && callbacks != null) return "undefined"
        val result = when {
            callbacks == null && reply.error != null -> throw JSException(reply.error)
            callbacks == null -> reply.values.firstOrNull() ?: "undefined"
            reply.error != null -> { callbacks.getOrNull(1)?.invoke(reply.error); "undefined" }
            else -> { callbacks[0].invoke(*reply.values.toTypedArray()); "undefined" }
        }
        reply.events.forEach { publish(it.first, it.second) }
        return result
    }

    /** Incoming call from another user of the directory to the local user. */
    fun ringFrom(userId: String): String {
        val call = synchronized(lock) { newCall(users.first { it["userId"].asString == userId }, "Ringing", remote = false).deepCopy() }
        publish("/call/incoming", listOf(call.toString()))
        return call["callId"].asString
    }

    /** The server ends the session: the app is told why on the given topic. */
    fun endSession(topic: String, reason: String) {
        synchronized(lock) { registration = "Disconnected" }
        publish(topic, listOf(json(reason)))
        publish("/registration/state", listOf(json("Disconnected")))
    }

    private fun json(value: Any?): String = when (value) {
        null -> "null"
        is JsonElement -> value.toString()
        is String -> JsonPrimitive(value).toString()
        is Boolean -> value.toString()
        is Number -> value.toString()
        else -> throw IllegalArgumentException(value.toString())
    }

    private fun value(v: Any?) = Reply(listOf(json(v)))
    private fun pair(v: Any?) = Reply(listOf("null", json(v)))
    private fun none() = Reply()
    private fun error(message: String) = Reply(error = json(message))

    private val registered get() = registration == "Registered"

    // --- The drawer's tests: the local user's presence and profile as the app set them, and the
    // flags of the local user's profile. ---

    /** The local user's presence state as the app last set it. */
    val presenceState: String get() = synchronized(lock) { presence }

    /** A field of the local user's profile, as the app last updated it. */
    fun localUserField(name: String): JsonElement? = synchronized(lock) { localUser[name] }

    /** Sets a flag of the local user's profile (isAgent, isOS4K, isRingCentral, isStandalone, ...). */
    fun setLocalUserFlag(name: String, value: Boolean) = synchronized(lock) { localUser.addProperty(name, value) }

    /** The user has a picture while the profile names its large image's file, which the SDK gives as its address. */
    private fun updateAvatarFlag() {
        val file = localUser["largeImageUri"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        localUser.addProperty("hasAvatarPicture", file.isNotEmpty())
        localUser.addProperty("avatarLarge", if (file.isEmpty()) "" else "/fileapi?fileid=$file")
    }

    private fun state(call: JsonObject) = call.getAsJsonObject("state")["name"].asString
    private fun callsIn(vararg states: String) = calls.values.filter { state(it) in states }
    private fun arg(params: List<JsonElement>, i: Int): String? =
        params.getOrNull(i)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    private fun userByNumber(number: String) = users.firstOrNull { it["phoneNumber"]?.asString == number }

    private fun newCall(peer: JsonObject, state: String, remote: Boolean): JsonObject {
        val id = "c${nextCall++}"
        val call = JsonObject().apply {
            addProperty("callId", id)
            addProperty("convId", "conv-${peer["userId"]?.asString ?: id}")
            addProperty("isRemote", remote)
            addProperty("holding", false)
            addProperty("forwarded", false)
            add("peerUser", peer)
            addProperty("muted", false)
        }
        calls[id] = call
        setState(call, state)
        return call
    }

    private fun setState(call: JsonObject, state: String) {
        call.add("state", JsonObject().apply {
            addProperty("name", state)
            addProperty("established", state in listOf("Active", "Held", "Holding"))
        })
        if (state == "Active" && !call.has("establishedTime")) call.addProperty("establishedTime", System.currentTimeMillis())
        // The SDK's Holding is a call the local user holds (Held: the peer holds it).
        call.addProperty("holding", state == "Holding")
    }

    private fun Reply.callState(call: JsonObject, state: String) = apply {
        setState(call, state)
        then("/call/state", call.toString())
    }

    /** Ends the call, logs it and tells the app. */
    private fun Reply.endCall(call: JsonObject, missed: Boolean = false) = apply {
        calls.remove(call["callId"].asString)
        val established = call.has("establishedTime")
        setState(call, "Terminated")
        val outgoing = call["outgoing"]?.asBoolean ?: false
        val item = JsonObject().apply {
            addProperty("itemId", "log-${call["callId"].asString}")
            addProperty("callLogType", if (outgoing) "OUTGOING" else if (established) "INCOMING" else "MISSED")
            addProperty("sentByMe", outgoing)
            addProperty("duration", if (established) System.currentTimeMillis() - call["establishedTime"].asLong else 0)
            add("peerUser", call["peerUser"])
            addProperty("creationTime", System.currentTimeMillis())
            addProperty("includeInUnreadCount", !outgoing && !established)
        }
        callLog.add(0, item)
        if (!outgoing && !established || missed) { unreadCallLog++; then("/unread/changed", unreadCallLog.toString()) }
        if (!outgoing && !established) notifyMissedCall(call)
        then("/call/ended", call.toString(), "false")
        then("/callHistory/item/added", item.toString(), JsonArray().apply { add("ALL"); if (item["callLogType"].asString == "MISSED") add("MISSED") }.toString())
    }

    private fun find(params: List<JsonElement>) = arg(params, 0)?.let { calls[it] }

    // A contact of the contact store holds its numbers as a list (phoneNumbers), not as the user's single number.
    private fun contactOf(user: JsonObject) = user.deepCopy().apply { addProperty("_id", user["userId"].asString); remove("phoneNumber") }

    private fun answer(function: String, params: List<JsonElement>): Reply? {
        val name = function.substringAfterLast('.')
        return when (function) {
            "loadServices" -> value(true)
            "setupConnectionsAdapter" -> {
                registration = "Registered"
                value(localUser)
                    .then("/registration/state", json("Connected"))
                    .then("/registration/state", json("Registered"))
                    .then("/localUser/init", localUserWithPresence().toString())
                    .then("/telephony/available", "true")
                    .then("/telephony/callDevices/changed", devices().toString())
                    .then("/activeSessions/received")
            }
            "mobileRegistrationSvc.state" -> value(registration)
            "mobileRegistrationSvc.logout" -> {
                registration = "Disconnected"
                none().then("/registration/state", json("LoggingOut")).then("/registration/state", json("Disconnected"))
            }
            "mobileRegistrationSvc.disconnect", "mobileRegistrationSvc.go2Sleep" -> {
                registration = "Disconnected"
                none().then("/registration/state", json("Disconnected"))
            }
            "mobileRegistrationSvc.wakeUp", "mobileRegistrationSvc.reconnect" -> {
                registration = "Registered"
                none().then("/registration/state", json("Registered"))
            }
            "mobileRegistrationSvc.checkConnectivity", "mobileRegistrationSvc.pingServer" -> none()
            "mobileRegistrationSvc.checkClientSettingsCapability" -> value(arg(params, 0) == "FCM" && wakesThroughPush)

            // Without a session the SDK has no local user.
            "mobileUserProfileSvc.getLocalUser", "mobileUserProfileSvc.getLocalUserPromise" ->
                if (registered) value(localUserWithPresence()) else Reply(listOf("undefined"))
            "mobileUserProfileSvc.setUnifiedPresenceV2" -> {
                presence = params.getOrNull(0)?.asJsonObject?.get("state")?.asString ?: presence
                val state = JsonObject().apply { addProperty("userId", localUser["userId"].asString); addProperty("state", presence) }
                pair(state).then("/localUser/update", localUserWithPresence().toString())
            }
            "mobileUserProfileSvc.updateUserProfile" -> {
                params.getOrNull(0)?.asJsonObject?.entrySet()?.forEach { (k, v) -> localUser.add(k, v) }
                updateAvatarFlag()
                pair(localUser).then("/localUser/update", localUserWithPresence().toString())
            }
            "mobileUserProfileSvc.getSetting" -> value(settings["setting:${arg(params, 0)}"]
                ?: JsonObject().apply { addProperty("key", arg(params, 0)) })
            "mobileUserProfileSvc.saveSetting" -> {
                settings["setting:${arg(params, 0)}"] = params.getOrNull(0) ?: JsonNull.INSTANCE
                value("ok").then("/user/settings/update")
            }

            "mobilePhoneCallSvc.dialFromDevice", "mobilePhoneCallSvc.dial" -> {
                if (!registered) return error("Not registered")
                val number = arg(params, if (name == "dial") 0 else 1) ?: return error("No number")
                if (number in refusedNumbers) return error("Call refused")
                if (name == "dialFromDevice" && number.isEmpty()) return chooseCallDevice(arg(params, 0) ?: "WebRTC")
                val peer = userByNumber(number) ?: JsonObject().apply {
                    addProperty("userId", ""); addProperty("displayName", number); addProperty("phoneNumber", number)
                }
                // A new call holds the call that was active (as the SDK does for a second call).
                val active = callsIn("Active").filter { !it["isRemote"].asBoolean }
                val call = newCall(peer, "Initiated", remote = false).apply {
                    addProperty("outgoing", true); addProperty("device", if (name == "dial") "WebRTC" else arg(params, 0))
                }
                value(call.deepCopy()).apply { active.forEach { callState(it, "Holding") } }
                    .callState(call, "Delivered").callState(call, "Active").voicemailsHeard(number)
            }
            "mobilePhoneCallSvc.answerCall", "mobileCallControlSvc.answerCall" -> {
                val call = find(params)?.takeIf { state(it) == "Ringing" } ?: return error("No such incoming call")
                setState(call, "Active")
                (if (function.startsWith("mobileCall")) Reply(listOf("null", "undefined", call.toString())) else value(call))
                    .then("/call/state", call.toString())
            }
            "mobilePhoneCallSvc.endCall", "mobileCallControlSvc.endCall" -> {
                val call = find(params) ?: return error("No such call")
                none().endCall(call)
            }
            "mobilePhoneCallSvc.holdCall", "mobileCallControlSvc.holdCall" ->
                find(params)?.takeIf { state(it) == "Active" }?.let { none().callState(it, "Holding") } ?: error("Call cannot be held")
            "mobilePhoneCallSvc.retrieveCall", "mobileCallControlSvc.retrieveCall" ->
                find(params)?.takeIf { state(it) == "Holding" }?.let { none().callState(it, "Active") } ?: error("Call cannot be retrieved")
            "mobilePhoneCallSvc.swapCall", "mobileCallControlSvc.swapCall" -> {
                val active = callsIn("Active").firstOrNull() ?: return error("No active call")
                val held = callsIn("Holding").firstOrNull() ?: return error("No held call")
                none().callState(active, "Holding").callState(held, "Active")
            }
            "mobilePhoneCallSvc.mergeCall", "mobileCallControlSvc.mergeCall" -> {
                val active = callsIn("Active").firstOrNull() ?: return error("No active call")
                val held = callsIn("Holding").firstOrNull() ?: return error("No held call")
                val participants = JsonArray().apply { add(active["peerUser"]); add(held["peerUser"]) }
                active.add("participants", participants)
                active.addProperty("isDirectUpgradedToConf", true)
                // The held call's peer joins the active call, which goes on as the conference.
                calls.remove(held["callId"].asString)
                none().then("/atccall/participant/added", json(active["callId"].asString), held["peerUser"].toString())
                    .then("/call/state", active.toString())
            }
            "mobilePhoneCallSvc.transferCall", "mobileCallControlSvc.transferCall" -> {
                val call = find(params) ?: return error("No such call")
                if (arg(params, 1).isNullOrEmpty()) return error("No transfer target")
                transfers += call["callId"].asString to arg(params, 1)!!
                none().endCall(call)
            }
            "mobilePhoneCallSvc.toggleMute", "mobileCallControlSvc.toggleMute" -> {
                val call = find(params) ?: return error("No such call")
                val muted = !(call["muted"]?.asBoolean ?: false)
                call.addProperty("muted", muted)
                none().then("/call/localUser/mutedSelf", json(call["callId"].asString), muted.toString())
            }
            "mobilePhoneCallSvc.sendDigits", "mobileCallControlSvc.sendDigits" -> {
                val call = find(params)?.takeIf { state(it) == "Active" } ?: return error("No active call")
                call.addProperty("digits", (call["digits"]?.asString ?: "") + (arg(params, 1) ?: ""))
                none()
            }
            "mobilePhoneCallSvc.getPhoneCalls", "mobileCallControlSvc.getCalls" -> value(JsonArray().apply { calls.values.forEach { add(it) } })
            "mobileCallControlSvc.getActiveCall" -> value(callsIn("Active", "Holding", "Initiated", "Delivered").firstOrNull())
            "mobileCallControlSvc.getIncomingCall" -> value(callsIn("Ringing").firstOrNull())
            "mobileCallControlSvc.getAtcCalls" -> value(JsonArray())
            "mobileCallControlSvc.getNetworkQualityInfo" -> value(if (callsIn("Active").isEmpty()) null else networkQualityInfo())
            "mobileCallControlSvc.isConnectionInProgress", "mobilePhoneCallSvc.hasAnyCallInTransientState" ->
                value(callsIn("Initiated", "Delivered", "Ringing").isNotEmpty())
            "mobilePhoneCallSvc.canInitiatePhoneCall", "mobilePhoneCallSvc.canDialFromDevice" -> value(registered && callsIn("Active").size + callsIn("Holding").size < 2)
            "mobilePhoneCallSvc.canAnswerCall", "mobilePhoneCallSvc.canAnswerOnDevice" -> value(find(params)?.let { state(it) == "Ringing" } ?: false)
            "mobilePhoneCallSvc.canHangupCall" -> value(find(params) != null)
            "mobilePhoneCallSvc.canHoldCall", "mobilePhoneCallSvc.canTransferCall" -> value(find(params)?.let { state(it) == "Active" } ?: false)
            "mobilePhoneCallSvc.canRetrieveCall" -> value(find(params)?.let { state(it) == "Holding" } ?: false)
            "mobilePhoneCallSvc.canSwapCall", "mobilePhoneCallSvc.canMergeCall", "mobilePhoneCallSvc.canConsultTransfer",
            "mobilePhoneCallSvc.isMergeCallAvailable", "mobilePhoneCallSvc.isConsultationAvailable" ->
                value(callsIn("Active").isNotEmpty() && callsIn("Holding").isNotEmpty())
            "mobilePhoneCallSvc.canInitiateConsultationLocalCall" -> value(callsIn("Active").size == 1 && calls.size == 1)
            "mobilePhoneCallSvc.hasMultipleLocalCalls" -> value(calls.size > 1)
            "mobilePhoneCallSvc.isLocalCallActive" -> value(callsIn("Active").isNotEmpty())
            "mobilePhoneCallSvc.canInitiateConsultationRemoteCall", "mobilePhoneCallSvc.hasMultipleRemoteCalls",
            "mobilePhoneCallSvc.isRemoteCallActive" -> value(calls.values.any { it["isRemote"].asBoolean })
            "mobilePhoneCallSvc.pullRemoteCall", "mobilePhoneCallSvc.pushLocalCall",
            "mobilePhoneCallSvc.canPullRemoteCall", "mobilePhoneCallSvc.canPushLocalCall" -> moveCall(name, params)
            "mobilePhoneCallSvc.isTelephonyAvailable" -> value(registered && telephonyUp)
            "mobilePhoneCallSvc.getDevices" -> value(devices())
            "mobilePhoneCallSvc.getMyPhoneNumbers" -> value(JsonObject().apply { add("phoneNumbers", JsonArray().apply { add(localUser["phoneNumber"]) }) })
            "mobilePhoneCallSvc.getMergedCallParticipants" -> value(JsonArray())
            // This server merges calls and transfers them (with consultation).
            "mobilePhoneCallSvc.getAvailableFeatureList" -> value(JsonArray().apply { add("MERGE"); add("CONSULTATION") })

            "mobileUserSvc.startPhoneCallSearch" -> {
                val query = arg(params, 0).orEmpty().lowercase()
                searchResult = JsonArray().apply {
                    users.filter { u ->
                        query.isNotEmpty() && listOf("displayName", "emailAddress", "phoneNumber").any { u[it]?.asString?.lowercase()?.contains(query) == true }
                    }.forEach { add(it) }
                }
                none()
            }
            "mobileUserSvc.getUserSearchList" -> value(searchResult)
            "mobileUserSvc.clearUserSearch" -> { searchResult = JsonArray(); none() }
            "mobileUserSvc.getUserById", "mobileUserSvc.getUserFromCache" -> pair(users.firstOrNull { it["userId"].asString == arg(params, 0) })
            "mobileUserSvc.getUsersByIds" -> pair(JsonArray().apply {
                val ids = params.getOrNull(0)?.asJsonArray?.map { it.asString }.orEmpty()
                users.filter { it["userId"].asString in ids }.forEach { add(it) }
            })

            "mobileContactSvc.getCachedContactsPromise" -> value(JsonArray().apply { users.forEach { add(contactOf(it)) } })
            "mobileContactSvc.getCachedFavoritesPromise" ->
                if (registered) value(JsonArray().apply { favorites.forEach { add(it) } }) else error("res_FetchingFavoritesError")
            "mobileContactSvc.getContactsByIds" -> pair(JsonArray().apply {
                val ids = params.getOrNull(0)?.asJsonArray?.map { it.asString }.orEmpty()
                users.filter { it["userId"].asString in ids }.forEach { add(contactOf(it)) }
            })
            "mobileContactSvc.addFavorite" -> {
                // A favourite is a number of a contact, under an id of its own.
                val contact = params.getOrNull(0)?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: return error("No contact")
                val number = arg(params, 1) ?: contact["phoneNumber"]?.asString ?: return error("No phone number")
                val id = "fav-${nextFavorite++}"
                contact.add("contactId", contact["contactId"] ?: contact["_id"] ?: contact["userId"])
                contact.addProperty("phoneNumber", number)
                contact.addProperty("_id", id)
                favorites.add(contact)
                val data = JsonObject().apply {
                    addProperty("phoneNumber", number); add("contactId", contact["contactId"]); addProperty("_id", id)
                }
                none().then("/contacts/favorite/added", data.toString())
            }
            "mobileContactSvc.removeFavorite" -> {
                val id = arg(params, 0) ?: return error("No id")
                if (!favorites.removeIf { it["_id"].asString == id }) return error("No such favorite")
                none().then("/contacts/favorite/removed", json(id))
            }
            "mobileContactSvc.setFavoritePosition" -> {
                val id = arg(params, 0)
                val favorite = favorites.firstOrNull { it["_id"].asString == id } ?: return error("No such favorite")
                val position = params.getOrNull(1)?.asInt?.coerceIn(0, favorites.size - 1) ?: return error("No position")
                favorites.remove(favorite)
                favorites.add(position, favorite)
                val result = JsonObject().apply { addProperty("favoriteId", id); addProperty("position", position) }
                none().then("/contacts/favoritePositionChanged", result.toString())
            }
            "mobileContactSvc.deleteContactDataByOriginType" -> deleteContactData(arg(params, 0))
            "mobileContactSvc.syncAll" -> { contactSyncs++; none() }

            "mobilePhoneCallLogSvc.getCallHistoryItems" -> {
                val query = params.getOrNull(0)?.takeIf { it.isJsonObject }?.asJsonObject
                val missedOnly = query?.get("journalFilter")?.asString == "MISSED"
                val size = query?.get("numberOfResults")?.asInt ?: 25
                val from = query?.get("pagePointer")?.takeIf { !it.isJsonNull }?.asInt ?: 0
                val items = callLog.filter { !missedOnly || it["callLogType"].asString == "MISSED" }
                val page = items.drop(from).take(size)
                value(JsonObject().apply {
                    add("items", JsonArray().apply { page.forEach { add(it) } })
                    addProperty("hasMore", from + page.size < items.size)
                    if (from + page.size < items.size) addProperty("pagePointer", from + page.size) else add("pagePointer", JsonNull.INSTANCE)
                })
            }
            "mobilePhoneCallLogSvc.deleteCallLog" -> {
                val item = callLog.firstOrNull { it["itemId"].asString == arg(params, 0) } ?: return error("No such item")
                callLog.remove(item)
                none().then("/callHistory/item/deleted", item.toString())
            }
            "mobilePhoneCallLogSvc.deleteAllCallLogs" -> {
                val filter = arg(params, 0) ?: "ALL"
                callLog.removeIf { filter == "ALL" || it["callLogType"].asString == filter }
                none().then("/callHistory/items/cacheCleared", json(filter))
            }
            "mobilePhoneCallLogSvc.markCallHistoryAsRead" -> {
                val marked = unreadCallLog
                unreadCallLog = 0
                callLog.forEach { it.addProperty("includeInUnreadCount", false) }
                value(marked).then("/unread/changed", "0")
            }
            "mobilePhoneCallLogSvc.getUnheardVoicemailsCount" -> value(unheardVoicemails)
            "mobilePhoneCallLogSvc.getTelephonyConversation" -> value(JsonObject().apply {
                addProperty("convId", "conv-telephony"); addProperty("type", "TELEPHONY")
            })

            "mobileUnifyPhoneLabSvc.isFeatureEnabled" -> value(settings["feature:${arg(params, 0)}"]?.asBoolean ?: false)
            "mobileUnifyPhoneLabSvc.setFeature" -> { settings["feature:${arg(params, 0)}"] = JsonPrimitive(params.getOrNull(1)?.asBoolean ?: false); none() }

            else -> telephonySettingsAnswer(function, name, params)
                ?: settingAnswer(function, name, params)?.let { forwardingChanged(function, name, params, it) }
        }
    }

    // The call devices: the user's desk phone beside the app and the alternative number (Cell); a
    // dial from a device without a number makes that device the default for the next calls, and a
    // call keeps the device it was dialled from.
    private var defaultCallDevice = "WebRTC"

    private fun chooseCallDevice(device: String): Reply {
        defaultCallDevice = device
        return value(null).then("/telephony/callDevices/changed", devices().toString())
    }

    // Telephony: the server's link to the phone system, which can fail while its clients stay
    // connected; the server tells them when it goes and comes back.
    @Volatile private var telephonyUp = true

    fun telephonyAvailable(available: Boolean) {
        synchronized(lock) { telephonyUp = available }
        publish("/telephony/available", listOf(available.toString()))
    }

    // Voicemail: a caller leaves a message for the local user, who hears the messages waiting by
    // calling the voicemail number; the server tells its clients whether a message waits.
    private var unheardVoicemails = 0

    fun leaveVoicemail() {
        synchronized(lock) { unheardVoicemails++ }
        publish("/csta/msgWaitingIndicatorUpdated", listOf("true"))
    }

    private fun Reply.voicemailsHeard(number: String) = apply {
        if (number != localUser["vmNumber"]?.asString || unheardVoicemails == 0) return@apply
        unheardVoicemails = 0
        then("/csta/msgWaitingIndicatorUpdated", "false")
    }

    // Forwarding: whether any kind of forwarding is on, which the server tells its clients when a
    // forwarding setting changes.
    private fun anyForwarding() = settings.any { (key, v) ->
        key.startsWith("mobileCstaSvc.Forwarding") && !key.endsWith(".destination") && v.isJsonPrimitive && v.asBoolean
    }

    private fun Reply.forwardingChanged() = then("/atc/routingForwardingEvent", anyForwarding().toString())

    private fun localUserWithPresence() = localUser.deepCopy().apply {
        add("userPresenceState", JsonObject().apply { addProperty("userId", localUser["userId"].asString); addProperty("state", presence) })
    }

    private fun devices(): JsonObject {
        fun position(name: String) = JsonObject().apply { addProperty("name", name); addProperty("ui", name) }
        val webRtc = position("WebRTC")
        val cell = position("Cell")
        return JsonObject().apply {
            add("defaultCallDevice", position(defaultCallDevice))
            add("callDevices", JsonArray().apply { add(webRtc); add(cell); add(position("Desk")) })
            add("pushDevices", JsonArray().apply { add(position("Desk")); add(cell) })
            add("answerDevices", JsonArray().apply { add(webRtc) })
            add("defaultAnswerDevice", webRtc)
            add("defaultPushDevice", webRtc)
        }
    }

    /**
     * Telephony, forwarding and voicemail settings: a setter keeps its values and the matching
     * getter reads them back; the agent's hunt groups are answered further down.
     */
    private fun settingAnswer(function: String, name: String, params: List<JsonElement>): Reply? {
        val service = function.substringBeforeLast('.', "")
        if (service !in listOf("mobileCstaSvc", "mobileTelephonySettingsSvc", "mobileVoicemailSvc")) return null
        fun stored(key: String) = settings["$service.$key"]
        fun store(key: String, v: JsonElement?) { settings["$service.$key"] = v ?: JsonNull.INSTANCE }
        return when {
            name.startsWith("setForwarding") && service == "mobileCstaSvc" && name != "setForwardingType" -> {
                val kind = name.removePrefix("set")
                store(kind, params.getOrNull(0))
                params.getOrNull(1)?.let { store("$kind.destination", it) }
                if (name == "setForwardingImmediate") pair(null) else none()
            }
            name == "setForwardingType" -> {
                val kind = "Forwarding" + arg(params, 0).orEmpty().replaceFirstChar { it.uppercase() }
                store(kind, params.getOrNull(1)); store("$kind.destination", params.getOrNull(2))
                pair(null)
            }
            name == "isAnyCallForwardingEnabled" -> value(anyForwarding())
            name.startsWith("getForwarding") && name.endsWith("Status") ->
                value(stored("ForwardingTo" + name.removePrefix("getForwarding").removeSuffix("Status"))?.asBoolean ?: false)
            name.startsWith("getForwarding") -> {
                val kind = name.removePrefix("get")
                value(JsonObject().apply {
                    addProperty("status", stored(kind)?.takeIf { !it.isJsonNull }?.asBoolean ?: false)
                    addProperty("forwardDN", stored("$kind.destination")?.takeIf { !it.isJsonNull }?.asString ?: "")
                })
            }
            name == "getMessageWaiting" -> pair(JsonObject().apply { addProperty("messageWaitingOn", unheardVoicemails > 0) })
            service == "mobileCstaSvc" && name in agentFunctions -> agentAnswer(name, params)
            // Its mapper takes only null or undefined as success, whatever its declared type.
            name == "canHandleBusyOptions" -> none()
            name.startsWith("set") || name.startsWith("save") || name.startsWith("update") -> {
                val key = name.removePrefix("set").removePrefix("save").removePrefix("update")
                store(key, params.getOrNull(0))
                params.drop(1).forEachIndexed { i, v -> store("$key.${i + 1}", v) }
                val reply = if (service == "mobileVoicemailSvc") value(params.getOrNull(0)) else none()
                // The user's VOICEMAIL_ENABLED setting follows the voicemail switch, and its change is told to the client.
                if (name != "setVoicemailEnabled") return reply
                settings["setting:VOICEMAIL_ENABLED"] = JsonObject().apply {
                    addProperty("key", "VOICEMAIL_ENABLED"); add("booleanValue", params.getOrNull(0))
                }
                reply.then("/user/settings/update")
            }
            name.startsWith("is") || name.startsWith("can") -> value(stored(name.removePrefix("is").removePrefix("can"))?.takeIf { !it.isJsonNull }?.asBoolean ?: false)
            name.startsWith("get") -> {
                val key = name.removePrefix("get").removePrefix("Selected")
                value(stored(key) ?: if (name.endsWith("Options")) JsonArray() else if (name.endsWith("Timeout")) JsonPrimitive(0) else JsonNull.INSTANCE)
            }
            else -> null
        }
    }

    // The contact settings: disconnecting a contact source deletes what the server keeps of its
    // contacts, the favourites among them, each told to the client as a removed favourite.
    private fun deleteContactData(originType: String?): Reply {
        val flag = when (originType) {
            "EXCHANGE_ONLINE" -> "isExchangeOnlineContact"
            "EXCHANGE_ON_PREM" -> "isExchangeOnPremContact"
            "IS_GOOGLE_CONTACT" -> "isExchangeGoogleContact"
            else -> return error("Unknown origin type $originType")
        }
        val deleted = favorites.filter { it[flag]?.takeIf { v -> v.isJsonPrimitive }?.asBoolean == true }
        favorites.removeAll(deleted)
        return deleted.fold(none()) { reply, favorite -> reply.then("/contacts/favorite/removed", json(favorite["_id"].asString)) }
    }

    // The settings screens (telephony settings and call forwarding): the telephony settings
    // service sets the same forwarding as the CSTA service, where the getters read it; forwarding on no answer or
    // when busy to voicemail is that forwarding switched on with the voicemail flag
    // (getForwardingVM...Status) set, and switching the flag off switches the forwarding off; as
    // the server does, a change of forwarding is told to the client through
    // /atc/routingForwardingEvent, with whether any forwarding is now on, so that it reads its
    // forwarding again.
    private fun forwardingChanged(function: String, name: String, params: List<JsonElement>, reply: Reply): Reply {
        if (!name.startsWith("setForwarding")) return reply
        val kind = if (name == "setForwardingType") arg(params, 0).orEmpty().replaceFirstChar { it.uppercase() }
            else name.removePrefix("setForwarding")
        if (function.startsWith("mobileTelephonySettingsSvc.") && name != "setForwardingType") {
            settings["mobileCstaSvc.Forwarding$kind"] = params.getOrNull(0) ?: JsonNull.INSTANCE
            params.getOrNull(1)?.let { settings["mobileCstaSvc.Forwarding$kind.destination"] = it }
        }
        val plain = kind.removePrefix("To").removePrefix("VM")
        if (plain == "NoAnswer" || plain == "Busy") {
            val on = settings["mobileCstaSvc.Forwarding$kind"]?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            val toVoicemail = kind != plain
            if (toVoicemail) {
                settings.remove("mobileCstaSvc.Forwarding$kind")
                settings["mobileCstaSvc.Forwarding$plain"] = JsonPrimitive(on)
                settings["mobileCstaSvc.Forwarding$plain.destination"] = JsonPrimitive("")
            }
            settings["mobileCstaSvc.ForwardingToVM$plain"] = JsonPrimitive(on && toVoicemail)
        }
        return reply.forwardingChanged()
    }

    // Calls: the transfers made and the quality of a call's media, which the call screens show.

    /** The calls transferred, each with the target it went to. */
    val transfers = CopyOnWriteArrayList<Pair<String, String>>()

    /** The network that the local media measures: packets lost sending and receiving (shares), jitter and round trip (ms). */
    @Volatile var network = listOf(0.002, 0.004, 8.0, 60.0)

    /**
     * The SDK's report of a call's media quality: each measure rated against its thresholds
     * (high, medium, low, else poor), the whole call by its worst measure.
     */
    private fun networkQualityInfo(): JsonObject {
        val names = listOf("poor", "low", "medium", "high")
        fun level(value: Int, threshold: Double) = JsonObject().apply {
            addProperty("levelName", names[value]); addProperty("value", value); addProperty("threshold", threshold)
        }
        val thresholds = listOf(listOf(0.01, 0.03, 0.1), listOf(0.01, 0.03, 0.1), listOf(20.0, 50.0, 100.0), listOf(150.0, 300.0, 500.0))
        val levels = network.mapIndexed { i, v -> thresholds[i].indexOfFirst { v < it }.let { if (it < 0) 0 else 3 - it } }
        val audio = JsonObject()
        listOf("PL_SEND", "PL_RECV", "JITTER", "RTT").forEachIndexed { i, key ->
            audio.add(key, JsonObject().apply { add("qualityLevel", level(levels[i], thresholds[i][0])); addProperty("value", network[i]) })
        }
        return JsonObject().apply { add("level", level(levels.min(), 0.0)); add("audio", audio) }
    }

    // --- The hunt groups: the local user, while an agent (isAgent), is one of the groups of
    // directory.json's huntGroups, each known by its pilot number. The server keeps the agent's
    // state per group and overall: set without a group, the state holds overall and in every group;
    // set for one group, it holds in that group, and the agent is available overall while
    // available in any group. Each change is told to the client on /agent/state/ready. The state
    // per group is offered to users on OSV or OSBiz (isOSV, isOsBizCTIEnabled), whose drawer leads
    // to the groups; others (OS4K) have the one overall switch. ---

    private val agentFunctions = listOf("setAgentState", "getGlobalAgentState", "isSetAgentStatePerGroupSupported", "getHuntGroupList")
    private val huntGroups: List<JsonObject> = directory.getAsJsonArray("huntGroups").map { it.asJsonObject.apply { addProperty("available", false) } }
    private var agentReady = false

    /** Whether the agent is available overall, as the app last set it. */
    val agentAvailable: Boolean get() = synchronized(lock) { agentReady }

    /** Whether the agent is available in the group of the given pilot number. */
    fun agentAvailableIn(pilotDn: String): Boolean =
        synchronized(lock) { huntGroups.first { it["pilotDn"].asString == pilotDn }["available"].asBoolean }

    private fun isAgent() = localUser["isAgent"]?.asBoolean == true

    private fun agentAnswer(name: String, params: List<JsonElement>): Reply {
        return when (name) {
            "setAgentState" -> {
                if (!isAgent()) return error("Not an agent")
                val ready = params.getOrNull(0)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: return error("No agent state")
                val pilotDn = arg(params, 1)
                if (pilotDn == null) {
                    huntGroups.forEach { it.addProperty("available", ready) }
                    agentReady = ready
                } else {
                    val group = huntGroups.firstOrNull { it["pilotDn"].asString == pilotDn } ?: return error("No such hunt group")
                    group.addProperty("available", ready)
                    agentReady = huntGroups.any { it["available"].asBoolean }
                }
                none().then("/agent/state/ready", agentReady.toString(), localUserWithPresence().toString())
            }
            "getGlobalAgentState" -> value(isAgent() && agentReady)
            "isSetAgentStatePerGroupSupported" -> value(localUser["isOSV"]?.asBoolean == true || localUser["isOsBizCTIEnabled"]?.asBoolean == true)
            else -> value(JsonArray().apply { if (isAgent()) huntGroups.forEach { add(it.deepCopy()) } })
        }
    }

    // The telephony settings screen (TelephonySettingsFragment): the incoming call routing and busy
    // handling options that the server offers (the alternative number's routing while the user has
    // one, voicemail while it is on), and the alternative (rerouting) number, whose previous value
    // goes to the local user's previous numbers. As the server does, a change of the alternative
    // number, the routing, its delay or the busy handling is told to the client through
    // /atc/routingForwardingEvent, so that it reads them again.
    private fun telephonySettingsAnswer(function: String, name: String, params: List<JsonElement>): Reply? {
        fun option(optionName: String, disabled: Boolean = false) = JsonObject().apply {
            addProperty("name", optionName); addProperty("ui", optionName); addProperty("disabled", disabled)
        }
        val rerouting = settings["mobileTelephonySettingsSvc.ReroutingPhoneNumber"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val voicemail = settings["setting:VOICEMAIL_ENABLED"]?.asJsonObject?.get("booleanValue")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        return when (function) {
            "mobileTelephonySettingsSvc.getRoutingOptions" -> value(JsonArray().apply {
                add(option("DefaultRouting")); add(option("DeskPhone")); add(option("Client"))
                add(option("AlternativeNumber", disabled = rerouting.isEmpty())); add(option("VM", disabled = !voicemail))
            })
            "mobileTelephonySettingsSvc.getBusyHandlingOptions" -> value(JsonArray().apply {
                add(option("DefaultRouting")); add(option("BusySignal")); add(option("SendToVM", disabled = !voicemail))
            })
            "mobileTelephonySettingsSvc.setReroutingPhoneNumber" -> {
                val number = arg(params, 0).orEmpty()
                if (rerouting.isNotEmpty() && rerouting != number) {
                    val previous = localUser.getAsJsonArray("previousAlternativeNumbers") ?: JsonArray().also { localUser.add("previousAlternativeNumbers", it) }
                    if (!previous.contains(JsonPrimitive(rerouting))) previous.add(rerouting)
                }
                settings["mobileTelephonySettingsSvc.ReroutingPhoneNumber"] = JsonPrimitive(number)
                localUser.addProperty("reroutingPhoneNumber", number)
                none().forwardingChanged()
            }
            "mobileTelephonySettingsSvc.updateRoutingOption", "mobileTelephonySettingsSvc.setRoutingTimers",
            "mobileTelephonySettingsSvc.saveBusyHandlingOption" -> settingAnswer(function, name, params)?.forwardingChanged()
            else -> null
        }
    }

    // --- The contact sources in the search: the SDK asks the app's native contact handler
    // (ExchangeConnSvcHandler: the device's address book, Exchange Online and on premises, Google)
    // for the query on a thread of its own and adds what it finds to the search's users before it
    // answers the search. ---

    /** The app's native contact handler, which the engine was built with. */
    @Volatile var exchangeConnSvc: ExchangeConnSvcHandler? = null

    private fun searchWithContactSources(function: String, params: List<JsonElement>, callbacks: Array<JSCallback>): String {
        val (reply, found) = synchronized(lock) { answer(function, params)!! to searchResult }
        val query = arg(params, 0).orEmpty()
        Thread({
            val contacts = try {
                exchangeConnSvc?.searchContacts(query, false, CONTACT_SOURCE_RESULTS).orEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            if (contacts.isNotEmpty()) synchronized(lock) { JsonParser.parseString(contacts).asJsonArray.forEach { found.add(it) } }
            if (!ended) callbacks[0].invoke(*reply.values.toTypedArray())
        }, "standin-contact-search").start()
        return "undefined"
    }

    private companion object {
        /** How many contacts of the contact sources a search takes at most. */
        const val CONTACT_SOURCE_RESULTS = 50
    }

    // Calls on the user's other devices: a remote call that a test starts (the user's desk phone
    // in a call), pulled to this device, and the local call pushed to the desk phone or the
    // alternative number (Cell), where it goes on as a remote call. A pulled call keeps its id
    // (it joins the same session) and turns local; a pushed one turns remote on its device. Dials
    // to the numbers a test marks refused are refused. A missed call's conversation item is told
    // to the app through the script's notification service, as the SDK shows an incoming message.

    /** The numbers whose dials this server refuses. */
    val refusedNumbers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The app's notification service, which the SDK script calls to show a notification. */
    @Volatile var notificationSvc: NotificationSvcHandler? = null

    /** Another device of the local user (the desk phone) is in a call with the user: the app sees it as a remote call. */
    fun startRemoteCall(userId: String): String {
        val call = synchronized(lock) {
            newCall(users.first { it["userId"].asString == userId }, "ActiveRemote", remote = true).apply {
                addProperty("device", "Desk"); addProperty("establishedTime", System.currentTimeMillis()); add("participants", JsonArray())
            }.deepCopy()
        }
        publish("/call/state", listOf(call.toString()))
        return call["callId"].asString
    }

    /** The caller gives up before the local user answers: the call ends as missed. */
    fun callerHangsUp(callId: String) {
        val reply = synchronized(lock) { none().endCall(calls[callId]!!, missed = true) }
        reply.events.forEach { publish(it.first, it.second) }
    }

    private fun remote(call: JsonObject) = call["isRemote"].asBoolean

    private fun answerLater(reply: Reply, callbacks: Array<JSCallback>) {
        if (ended) return
        if (reply.error != null) callbacks.getOrNull(1)?.invoke(reply.error) else callbacks[0].invoke(*reply.values.toTypedArray())
        reply.events.forEach { publish(it.first, it.second) }
    }

    private fun moveCall(name: String, params: List<JsonElement>): Reply {
        val call = find(params)
        return when (name) {
            "canPullRemoteCall" -> value(call != null && remote(call) && state(call) == "ActiveRemote")
            "canPushLocalCall" -> value(call != null && !remote(call) && state(call) in listOf("Active", "Holding"))
            "pullRemoteCall" -> {
                if (call == null || !remote(call) || state(call) != "ActiveRemote") return error("No remote call to pull")
                call.addProperty("isRemote", false)
                call.addProperty("device", "WebRTC")
                setState(call, "Initiated")
                // Setting up the call's media on this device takes the server a moment.
                value(call.deepCopy()).callState(call, "Active").apply { delayMs = 500 }
            }
            else -> {
                val target = arg(params, 1) ?: "Desk"
                if (call == null || remote(call) || state(call) !in listOf("Active", "Holding")) return error("No local call to push")
                if (target !in listOf("Desk", "Cell")) return error("No such device $target")
                call.addProperty("isRemote", true)
                call.addProperty("device", target)
                // A remote call lists its participants (the SDK gives it the list, empty for a call of two).
                if (!call.has("participants")) call.add("participants", JsonArray())
                setState(call, "ActiveRemote")
                value(call.deepCopy()).then("/call/state", call.toString())
            }
        }
    }

    private fun notifyMissedCall(call: JsonObject) {
        val options = JsonObject().apply {
            addProperty("type", "IncomingMessage")
            add("user", call["peerUser"])
            add("extras", JsonObject().apply {
                add("conversation", JsonObject().apply {
                    add("convId", call["convId"]); addProperty("creationTime", System.currentTimeMillis())
                    add("creatorId", call["peerUser"].asJsonObject["userId"])
                    add("userData", JsonObject().apply {
                        addProperty("lastReadTimestamp", 0); addProperty("unreadItems", 1); addProperty("unreadChats", 0)
                    })
                })
                add("conversationItem", JsonObject().apply { add("rtc", JsonObject().apply { addProperty("type", "MISSED") }) })
            })
        }
        notificationSvc?.show(options.toString())
    }
}
