package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

class StringBooleanEvent(callId: String, muted: Boolean?) : Event.Data2Event<String, Boolean?>(callId, muted) {
    /**
     * text mirrors the call id; the muted flag is kept only by the base event.
     */
    val text: String? = data1
}
