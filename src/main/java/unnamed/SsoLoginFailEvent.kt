package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

/** The single sign-on session of an SSO user was refused. */
class SsoLoginFailEvent : Event.EmptyEvent()
