package unnamed

import com.torrovo.circuit.sdk.model.call.Participant

/**
 * How a call participant is named on the call screens: the display name, or the phone number
 * when there is none, or "" without either.
 */
fun participantDisplayName(participant: Participant): String =
    participant.displayName.orEmpty().ifEmpty { participant.phoneNumber.orEmpty() }
