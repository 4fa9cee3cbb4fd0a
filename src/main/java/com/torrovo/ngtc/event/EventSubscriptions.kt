/*
 * Connects named event paths of the JavaScript engine to the app's event bus. A single method
 * builds a table that pairs each path string with a mapper. Each mapper gets the bus, a lambda
 * that builds the event object, and then either jsonManager with one TypeToken per payload
 * argument or a dedicated parser. The table is then walked, and each pair is handed to the
 * engine's subscribe call. Several paths share a payload type but post different event classes: a
 * Call payload becomes CallEventWrapper, CallDataEvent or CallEvent depending on the path.
 * Meanwhile /session/expiry and /session/logout both post SessionClosedEvent, so a subscriber to
 * that class receives both.
 */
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
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.model.GetStuffResult
import com.torrovo.circuit.sdk.model.TelephonyDevices
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.Participant
import com.torrovo.circuit.sdk.model.calllog.CallLogItem
import com.torrovo.circuit.sdk.model.calllog.JournalFilter
import com.torrovo.circuit.sdk.model.conversation.Conversation
import com.torrovo.circuit.sdk.model.settings.ClientSettingsLoaded
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.event.blevents.FavoriteData
import com.torrovo.ngtc.event.blevents.FavoriteDataEvent
import com.torrovo.ngtc.event.blevents.FavoritePositionChangedEvent
import com.torrovo.ngtc.event.blevents.FavoritePositionChangedResult
import com.torrovo.ngtc.event.blevents.SessionClosedEvent
import com.torrovo.ngtc.event.blevents.StringDataEvent
import net.mirivio.protobuf.user.TelephonyData
import unnamed.BooleanEvent
import unnamed.BooleanEventHolder
import unnamed.BooleanEventWrapper
import unnamed.BooleanUserEvent
import unnamed.CallBooleanEvent
import unnamed.CallDataEvent
import unnamed.CallEvent
import unnamed.CallEventWrapper
import unnamed.CallLogItemEvent
import unnamed.CallLogItemEvent2
import unnamed.CallLogItemFilters
import unnamed.CallStringEvent
import unnamed.ClientSettingsLoadedEvent
import unnamed.ConversationEvent
import unnamed.EmptyCircuitEvent
import unnamed.GetStuffEvent
import unnamed.IntegerDataEvent
import unnamed.JournalFilterEvent
import unnamed.ParticipantEvent
import unnamed.PlainEvent
import unnamed.PollingState
import unnamed.RegistrationStateHandler
import unnamed.SessionClosedEventParser
import unnamed.StringBooleanEvent
import unnamed.StringListEvent
import unnamed.TelephonyDataEvent
import unnamed.TelephonyDevicesEvent
import unnamed.UserEvent
import unnamed.UserRecord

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
     * Builds the table and registers it in one pass, without storing it. For two-argument paths
     * the TypeTokens are passed in the same order as the lambda's parameters. For /call/ended the
     * first token is Call and the second is Boolean, matching CallBooleanEvent(call, replaced), so
     * keep tokens and lambda aligned when editing. Paths whose lambda takes a nullable type, such
     * as Boolean? on /call/localUser/mutedSelf or Int? on /unread/changed, pass a matching
     * nullable TypeToken, so the factory accepts null. Three paths use EmptyEventMapper with only
     * a no-argument factory. Nothing records whether this already ran, so a second call creates
     * new mappers and subscribes every path again.
     */
    fun subscribeAll() {
        // Read once, so every subscription made in this call goes to the engine instance that
        // jsManager returns at this moment.
        val engine: JSEngine = jsManager.engine

        // Keys must stay unique, because mapOf keeps only the last value for a repeated key and a
        // duplicated path would silently drop the earlier mapper. The TypeToken objects are
        // anonymous subclasses so Gson keeps the full generic type, such as List<User>, which
        // erasure would otherwise lose. Three paths (registration state, session expiry and
        // session logout) pass a dedicated parser instead of jsonManager and a TypeToken. Each
        // path posts the event class that its subscribers take.
        val subscriptions: Map<String, JSCallback> = mapOf(
                Pair("/activeSessions/received", EmptyEventMapper(eventBus, { PollingState() })),
                Pair("/agent/state/ready", Data2EventMapper(eventBus, jsonManager, { ready: Boolean, user: User -> BooleanUserEvent(ready, user) }, object : TypeToken<Boolean>() {}, object : TypeToken<User>() {})),
                Pair("/atccall/participant/added", Data2EventMapper(eventBus, jsonManager, { callId: String, participant: Participant -> ParticipantEvent(callId, participant) }, object : TypeToken<String>() {}, object : TypeToken<Participant>() {})),
                Pair("/atc/routingForwardingEvent", DataEventMapper(eventBus, jsonManager, { enabled: Boolean -> BooleanEventWrapper(enabled) }, object : TypeToken<Boolean>() {})),
                Pair("/call/state", DataEventMapper(eventBus, jsonManager, { call: Call -> CallEventWrapper(call) }, object : TypeToken<Call>() {})),
                Pair("/clientSettings/loaded", DataEventMapper(eventBus, jsonManager, { settings: ClientSettingsLoaded -> ClientSettingsLoadedEvent(settings) }, object : TypeToken<ClientSettingsLoaded>() {})),
                Pair("/call/incoming", DataEventMapper(eventBus, jsonManager, { call: Call -> CallDataEvent(call) }, object : TypeToken<Call>() {})),
                Pair("/call/ended", Data2EventMapper(eventBus, jsonManager, { call: Call, replaced: Boolean -> CallBooleanEvent(call, replaced) }, object : TypeToken<Call>() {}, object : TypeToken<Boolean>() {})),
                Pair("/call/terminated", Data2EventMapper(eventBus, jsonManager, { call: Call, reason: String -> CallStringEvent(call, reason) }, object : TypeToken<Call>() {}, object : TypeToken<String>() {})),
                Pair("/call/localUser/mutedSelf", Data2EventMapper(eventBus, jsonManager, { callId: String, muted: Boolean? -> StringBooleanEvent(callId, muted) }, object : TypeToken<String>() {}, object : TypeToken<Boolean?>() {})),
                Pair("/callHistory/item/added", Data2EventMapper(eventBus, jsonManager, { item: CallLogItem, filters: List<JournalFilter> -> CallLogItemFilters(item, filters) }, object : TypeToken<CallLogItem>() {}, object : TypeToken<List<JournalFilter>>() {})),
                Pair("/callHistory/item/updated", DataEventMapper(eventBus, jsonManager, { item: CallLogItem -> CallLogItemEvent2(item) }, object : TypeToken<CallLogItem>() {})),
                Pair("/callHistory/item/deleted", DataEventMapper(eventBus, jsonManager, { item: CallLogItem -> CallLogItemEvent(item) }, object : TypeToken<CallLogItem>() {})),
                Pair("/callHistory/items/cacheCleared", DataEventMapper(eventBus, jsonManager, { filter: JournalFilter -> JournalFilterEvent(filter) }, object : TypeToken<JournalFilter>() {})),
                Pair("/users/initialized", DataEventMapper(eventBus, jsonManager, { ids: List<String> -> StringListEvent(ids) }, object : TypeToken<List<String>>() {})),
                Pair("/conversation/update", DataEventMapper(eventBus, jsonManager, { conversation: Conversation -> ConversationEvent(conversation) }, object : TypeToken<Conversation>() {})),
                Pair("/csta/msgWaitingIndicatorUpdated", DataEventMapper(eventBus, jsonManager, { waiting: Boolean -> BooleanEvent(waiting) }, object : TypeToken<Boolean>() {})),
                Pair("/localUser/init", DataEventMapper(eventBus, jsonManager, { user: User -> UserEvent(user) }, object : TypeToken<User>() {})),
                Pair("/localUser/update", DataEventMapper(eventBus, jsonManager, { user: User -> UserRecord(user) }, object : TypeToken<User>() {})),
                Pair("/call/peerUser/update", DataEventMapper(eventBus, jsonManager, { call: Call -> CallEvent(call) }, object : TypeToken<Call>() {})),

                Pair("/registration/state", DataEventMapper(eventBus, { state: RegistrationState -> RegistrationStateEvent(state) }, RegistrationStateHandler())),
                Pair("/registration/stuff", DataEventMapper(eventBus, jsonManager, { stuff: GetStuffResult -> GetStuffEvent(stuff) }, object : TypeToken<GetStuffResult>() {})),

                Pair("/session/expiry", DataEventMapper(eventBus, { reason: SessionClosedEvent.SessionClosedEnum? -> SessionClosedEvent(reason) }, SessionClosedEventParser())),
                Pair("/session/logout", DataEventMapper(eventBus, { reason: SessionClosedEvent.SessionClosedEnum? -> SessionClosedEvent(reason) }, SessionClosedEventParser())),
                Pair("/session/suspended", EmptyEventMapper(eventBus, { PlainEvent() })),

                Pair("/telephony/available", DataEventMapper(eventBus, jsonManager, { available: Boolean -> BooleanEventHolder(available) }, object : TypeToken<Boolean>() {})),
                Pair("/telephony/callDevices/changed", DataEventMapper(eventBus, jsonManager, { devices: TelephonyDevices -> TelephonyDevicesEvent(devices) }, object : TypeToken<TelephonyDevices>() {})),
                Pair("/telephony/data", DataEventMapper(eventBus, jsonManager, { data: TelephonyData -> TelephonyDataEvent(data) }, object : TypeToken<TelephonyData>() {})),
                Pair("/unread/changed", DataEventMapper(eventBus, jsonManager, { unread: Int? -> IntegerDataEvent(unread) }, object : TypeToken<Int?>() {})),

                Pair("/user/settings/update", EmptyEventMapper(eventBus, { EmptyCircuitEvent() })),
                Pair("/contacts/favorite/added", DataEventMapper(eventBus, jsonManager, { favorite: FavoriteData? -> FavoriteDataEvent(favorite) }, object : TypeToken<FavoriteData?>() {})),
                Pair("/contacts/favorite/removed", DataEventMapper(eventBus, jsonManager, { favoriteId: String? -> StringDataEvent(favoriteId) }, object : TypeToken<String?>() {})),
                Pair("/contacts/favoritePositionChanged", DataEventMapper(eventBus, jsonManager, { result: FavoritePositionChangedResult? -> FavoritePositionChangedEvent(result) }, object : TypeToken<FavoritePositionChangedResult?>() {}))
        )

        // mapOf keeps insertion order, so paths are subscribed in the order listed above. If one
        // of them fails, the ones before it stay registered.
        subscriptions.forEach { entry ->
            try {
                // Each mapper is itself the JSCallback and is passed as is under its path string,
                // with no extra wrapping.
                engine.subscribe(entry.key, entry.value)
            } catch (e: JSException) {
                // Only JSException is caught here. Any other exception from subscribe leaves the
                // loop, and every path after it in the table is then never subscribed.
                Log.e("EventSubscriptions", e)
            }
        }
    }


}
