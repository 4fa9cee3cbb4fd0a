/*
 * Event-bus data event whose payload is an HttpResponse; @Keep stops code shrinking from removing
 * it.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.http.HttpResponse
import androidx.annotation.Keep

@Keep
class HttpResponseEvent(
    response: HttpResponse,
) : Event.DataEvent<HttpResponse>(response)
