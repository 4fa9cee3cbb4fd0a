package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.call.Participant

/**
 * [ParticipantEvent] Event carrying a String and a [Participant].
 */
class ParticipantEvent(param1: String, param2: Participant) :
    Event.Data2Event<String, Participant>(param1, param2)
