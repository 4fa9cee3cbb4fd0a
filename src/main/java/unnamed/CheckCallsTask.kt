/*
 * A Runnable that logs the delay it was scheduled with and then asks the registration manager to
 * check calls; delayMillis only feeds the log line.
 */
package unnamed

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.registration.DefaultRegistrationManager

/**
 * The check that the registration manager schedules delayMillis after call activity.
 */
class CheckCallsTask(
    private val registrationManager: DefaultRegistrationManager,
    private val delayMillis: Long
) : Runnable {
    override fun run() {
        Log.i("RegistrationManager", "checkCalls after $delayMillis ms")
        registrationManager.checkCalls()
    }
}
