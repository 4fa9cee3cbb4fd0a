package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import androidx.annotation.Keep as RegisteredEvent

/**
 * Carries the exception as the event's Throwable payload.
 */
@RegisteredEvent
class ErrorEvent(
    exception: Exception,
) : Event.DataEvent<Throwable>(exception) {
    init {
        data
    }
}
