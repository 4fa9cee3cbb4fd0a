/*
 * Disconnects the registration API only when the call control service reports no incoming call.
 * Before disconnecting, it moves the state machine to FCM if FCM can be used and the machine is
 * not already in that state. Both service calls block the running thread.
 */
package unnamed

import com.torrovo.circuit.call.JsCallException
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine.InternalState

class RegistrationRunnable(private val registrationStateMachine: RegularRegistrationStateMachine) :
    Runnable {
    private val TAG = "RegularRegistrationStateMachine"
    override fun run() {
        if (registrationStateMachine.callControlSvc.getIncomingCall().executeBlocking() == null) {
            Log.i(TAG, "disconnect")
            try {
                // The state is switched before disconnecting, so the machine is already in FCM
                // when the disconnect runs. A JsCallException thrown in this block is logged, not
                // rethrown.
                if (registrationStateMachine.canUseFcm() && registrationStateMachine.internalState != InternalState.FCM) {
                    Log.i(
                        TAG, "about to disconnect setting state to FCM"
                    )
                    registrationStateMachine.updateState(InternalState.FCM)
                }
                registrationStateMachine.api.disconnect().executeBlocking()
            } catch (e: JsCallException) {
                Log.e(TAG, e)
            }
        } else {
            Log.i(TAG, "There is an active call, cancel disconnect..")
        }
    }
}
