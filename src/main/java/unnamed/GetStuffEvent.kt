package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.GetStuffResult

/**
 * The registration data that the server sends once registered.
 */
class GetStuffEvent(stuff: GetStuffResult) : Event.DataEvent<GetStuffResult>(stuff)
