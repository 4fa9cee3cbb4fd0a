package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.http.HttpResponse
import androidx.annotation.Keep as RegisteredEvent

/**
 * Wraps an HttpResponse as the data of an event bus event.
 */
@RegisteredEvent
class HttpResponseEvent(
    response: HttpResponse,
) : Event.DataEvent<HttpResponse>(response)
