/*
 * Puts the agent's readiness and its user on the event bus as one two-value event.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.user.User

/**
 * The agent state is ready: whether the agent is ready, and the user it belongs to.
 */
class BooleanUserEvent(ready: Boolean, user: User) : Event.Data2Event<Boolean, User>(ready, user) {
    val isAgentReady: Boolean? = data1
}
