package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.js.JSEngine
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.core.js.JSManager
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.eventsmappers.Data2EventMapper
import com.torrovo.circuit.sdk.eventsmappers.DataEventMapper
import com.torrovo.circuit.sdk.eventsmappers.EmptyEventMapper
import unnamed.RegistrationStateHandler
import unnamed.SessionClosedEventParser
import unnamed.SessionExpiryHandler

/**
 * Subscribes the JS engine to every event path handled here.
 *
 * Each path is bound to a mapper that turns the event payload into an event posted on the [EventBus]:
 * - [EmptyEventMapper] for events without payload
 * - [DataEventMapper] for events with one payload argument
 * - [Data2EventMapper] for events with two payload arguments
 *
 * A subscription that fails with a [JSException] is logged and the remaining ones are still subscribed.
 */
class EventSubscriptions(val eventBus: EventBus, val jsonManager: JsonManager, val jsManager: JSManager) {

    /**
     * Builds the path-to-mapper table and subscribes each entry on the engine. Nothing is
     * unsubscribed first, so every call subscribes the whole table again.
     */
    fun subscribeAll() {
        // The engine is fetched once and shared by every subscription. If this call throws, no
        // path is subscribed.
        val engine: JSEngine = jsManager.getEngine()

        // Keys must stay unique, because mapOf keeps only the last value for a repeated key and a
        // duplicated path would silently drop the earlier mapper. The TypeToken objects are
        // anonymous subclasses so Gson keeps the full generic type, such as List<User>, which
        // erasure would otherwise lose. Three paths (registration state, session expiry and
        // session logout) pass a dedicated handler or parser instead of jsonManager and a
        // TypeToken.
        val subscriptions: Map<String, JSCallback> = mapOf(
                Pair("/activeSessions/received", EmptyEventMapper(eventBus, { ActiveSessionsReceivedEvent() })),
                Pair("/agent/state/ready", Data2EventMapper(eventBus, jsonManager, { agentId: String, ready: Boolean -> AgentStateReadyEvent(agentId, ready) }, object : TypeToken<String>() {}, object : TypeToken<Boolean>() {})),
                Pair("/atccall/participant/added", Data2EventMapper(eventBus, jsonManager, { callId: String, participant: Participant -> AtcCallParticipantAddedEvent(callId, participant) }, object : TypeToken<String>() {}, object : TypeToken<Participant>() {})),
                Pair("/atc/routingForwardingEvent", DataEventMapper(eventBus, jsonManager, { data: AtcRoutingForwarding -> AtcRoutingForwardingEvent(data) }, object : TypeToken<AtcRoutingForwarding>() {})),
                Pair("/call/state", DataEventMapper(eventBus, jsonManager, { call: Call -> CallStateEvent(call) }, object : TypeToken<Call>() {})),
                Pair("/clientSettings/loaded", DataEventMapper(eventBus, jsonManager, { settings: ClientSettings -> ClientSettingsLoadedEvent(settings) }, object : TypeToken<ClientSettings>() {})),
                Pair("/call/incoming", DataEventMapper(eventBus, jsonManager, { call: Call -> CallIncomingEvent(call) }, object : TypeToken<Call>() {})),
                Pair("/call/ended", Data2EventMapper(eventBus, jsonManager, { call: Call, replaced: Boolean -> CallEndedEvent(call, replaced) }, object : TypeToken<Call>() {}, object : TypeToken<Boolean>() {})),
                Pair("/call/terminated", Data2EventMapper(eventBus, jsonManager, { call: Call, reason: String -> CallTerminatedEvent(call, reason) }, object : TypeToken<Call>() {}, object : TypeToken<String>() {})),
                Pair("/call/localUser/mutedSelf", Data2EventMapper(eventBus, jsonManager, { callId: String, muted: Boolean -> CallLocalUserMutedSelfEvent(callId, muted) }, object : TypeToken<String>() {}, object : TypeToken<Boolean>() {})),
                Pair("/callHistory/item/added", Data2EventMapper(eventBus, jsonManager, { item: CallHistoryItem, isNew: Boolean -> CallHistoryItemAddedEvent(item, isNew) }, object : TypeToken<CallHistoryItem>() {}, object : TypeToken<Boolean>() {})),
                Pair("/callHistory/item/updated", DataEventMapper(eventBus, jsonManager, { item: CallHistoryItem -> CallHistoryItemUpdatedEvent(item) }, object : TypeToken<CallHistoryItem>() {})),
                Pair("/callHistory/item/deleted", DataEventMapper(eventBus, jsonManager, { itemId: String -> CallHistoryItemDeletedEvent(itemId) }, object : TypeToken<String>() {})),
                Pair("/callHistory/items/cacheCleared", DataEventMapper(eventBus, jsonManager, { cleared: Boolean -> CallHistoryItemsCacheClearedEvent(cleared) }, object : TypeToken<Boolean>() {})),
                Pair("/users/initialized", DataEventMapper(eventBus, jsonManager, { users: List<User> -> UsersInitializedEvent(users) }, object : TypeToken<List<User>>() {})),
                Pair("/conversation/update", DataEventMapper(eventBus, jsonManager, { conversation: Conversation -> ConversationUpdateEvent(conversation) }, object : TypeToken<Conversation>() {})),
                Pair("/csta/msgWaitingIndicatorUpdated", DataEventMapper(eventBus, jsonManager, { waiting: Boolean -> CSTAMessageWaitingIndicatorUpdatedEvent(waiting) }, object : TypeToken<Boolean>() {})),
                Pair("/localUser/init", DataEventMapper(eventBus, jsonManager, { user: User -> LocalUserInitEvent(user) }, object : TypeToken<User>() {})),
                Pair("/localUser/update", DataEventMapper(eventBus, jsonManager, { user: User -> LocalUserUpdateEvent(user) }, object : TypeToken<User>() {})),
                Pair("/call/peerUser/update", DataEventMapper(eventBus, jsonManager, { user: User -> CallPeerUserUpdateEvent(user) }, object : TypeToken<User>() {})),

                Pair("/registration/state", DataEventMapper(eventBus, { state: RegistrationState -> RegistrationStateEvent(state) }, RegistrationStateHandler())),
                Pair("/registration/stuff", DataEventMapper(eventBus, jsonManager, { stuff: RegistrationStuff -> RegistrationStuffEvent(stuff) }, object : TypeToken<RegistrationStuff>() {})),

                Pair("/session/expiry", DataEventMapper(eventBus, { expiry: SessionExpiry -> SessionExpiryEvent(expiry) }, SessionExpiryHandler())),
                Pair("/session/logout", DataEventMapper(eventBus, { reason: SessionClosedReason -> SessionLogoutEvent(reason) }, SessionClosedEventParser())),
                Pair("/session/suspended", EmptyEventMapper(eventBus, { SessionSuspendedEvent() })),

                Pair("/telephony/available", DataEventMapper(eventBus, jsonManager, { available: Boolean -> TelephonyAvailableEvent(available) }, object : TypeToken<Boolean>() {})),
                Pair("/telephony/callDevices/changed", DataEventMapper(eventBus, jsonManager, { devices: List<CallDevice> -> TelephonyCallDevicesChangedEvent(devices) }, object : TypeToken<List<CallDevice>>() {})),
                Pair("/telephony/data", DataEventMapper(eventBus, jsonManager, { data: TelephonyData -> TelephonyDataEvent(data) }, object : TypeToken<TelephonyData>() {})),
                Pair("/unread/changed", DataEventMapper(eventBus, jsonManager, { unread: Int -> ConversationUnreadEvent(unread) }, object : TypeToken<Int>() {})),

                Pair("/user/settings/update", EmptyEventMapper(eventBus, { UserSettingsUpdatedEvent() })),
                Pair("/contacts/favorite/added", DataEventMapper(eventBus, jsonManager, { contact: Contact -> ContactsFavoriteAddedEvent(contact) }, object : TypeToken<Contact>() {})),
                Pair("/contacts/favorite/removed", DataEventMapper(eventBus, jsonManager, { contact: Contact -> ContactsFavoriteRemovedEvent(contact) }, object : TypeToken<Contact>() {})),
                Pair("/contacts/favoritePositionChanged", DataEventMapper(eventBus, jsonManager, { contacts: List<Contact> -> ContactsFavoritePositionChangedEvent(contacts) }, object : TypeToken<List<Contact>>() {}))
        )

        // mapOf keeps insertion order, so paths are subscribed in the order they are listed above.
        // A caught failure skips only its own path.
        subscriptions.forEach { entry ->
            try {
                engine.subscribe(entry.key, entry.value)
            } catch (e: JSException) {
                // Only JSException is caught here. Any other exception thrown by subscribe leaves
                // the loop, and every path after the failing one stays unsubscribed.
                Log.e("EventSubscriptions", e)
            }
        }
    }


}
