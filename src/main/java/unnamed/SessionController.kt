/*
 * Starts and stops a session, each call returning a nullable PendingResult that carries no value.
 */
package unnamed

interface SessionController {
    fun startSession(): PendingResult<Void?>?
    fun stopSession(): PendingResult<Void?>?
}
