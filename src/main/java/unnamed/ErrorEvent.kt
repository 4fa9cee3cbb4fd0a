/*
 * Event-bus data event that carries an Exception as its Throwable payload.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import androidx.annotation.Keep

@Keep
class ErrorEvent(
    exception: Exception,
) : Event.DataEvent<Throwable>(exception) {
    init {
        data
    }
}
