package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

class StringBooleanEvent(s: String, b: Boolean?) : Event.Data2Event<String, Boolean?>(s, b) {
    /**
     * text mirrors the String passed as s; the Boolean is kept only by the base event.
     */
    val text: String? = data1
}
