/*
 * Same shape as the initialization event; user is read from the base event's data when the event
 * is built.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.user.User

/**
 * The local user was updated.
 */
class UserRecord(user: User) : Event.DataEvent<User>(user) {
    val user: User? = data
}
