package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.call.Participant

/**
 * [ParticipantEvent] Event carrying a String and a [Participant].
 */
class ParticipantEvent(callId: String, participant: Participant) :
    Event.Data2Event<String, Participant>(callId, participant)
