package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * The server has sent the list of active sessions; subscribers poll for the active call.
 */
class PollingState : Event.EmptyEvent()
