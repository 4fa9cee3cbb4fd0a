/*
 * Used as a function value: the whole JSON string goes to fromBlValue, and its result, possibly
 * null, is returned.
 */
package unnamed

import com.torrovo.circuit.registrationstate.RegistrationState

/**
 * Reads the registration state that the server publishes as its JSON string.
 */
class RegistrationStateHandler : (String) -> RegistrationState? {
    override fun invoke(json: String): RegistrationState? = RegistrationState.fromBlValue(json)
}
