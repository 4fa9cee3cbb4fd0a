/*
 * Signs the user out, and waits for calls to end first when one is active. signOut sets a pending
 * flag, then looks up the active call on the work dispatcher. With no call, it signs out over HTTP
 * at once. With a call, it registers itself on the event bus and terminates all calls, so that
 * onCallEnded or onCallTerminated completes the sign-out. The shared shouldSignOut flag is cleared
 * just before each HTTP sign-out, so later events find it false and do nothing. Google sign-out
 * runs in both branches.
 */
package com.torrovo.ngtc.registration

import com.torrovo.circuit.call.await
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.SignOutHelper
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.services.svc.CallControlSvc

import evrovio.GoogleRepositoryImpl
import kotlinx.coroutines.launch

import unnamed.AppDispatchers
import unnamed.CallBooleanEvent
import unnamed.CallStringEvent
import unnamed.CoroutineScopeHolder
import org.greenrobot.eventbus.Subscribe

class SignOutHelperImpl(
    private val registrationManager: RegistrationManager,
    private val callControlSvc: CallControlSvc,
    private val callManager: CallManager,
    private val eventBus: EventBus,
    private val appCoroutineScope: CoroutineScopeHolder,
    private val dispatchers: AppDispatchers,
    private val googleRepository: GoogleRepositoryImpl
) : SignOutHelper {

    /**
     * Set by signOut and cleared just before each performHttpSignOut. Both event handlers ignore
     * events while it is false.
     */
    private var shouldSignOut: Boolean = false

    @Subscribe
    fun onCallEnded(event: CallBooleanEvent) {
        Log.i(TAG, "CallEndedEvent: shouldSignOut=$shouldSignOut")
        // Whichever ending event arrives first completes the pending sign-out. Any later event
        // finds the flag cleared.
        if (this.shouldSignOut) {
            shouldSignOut = false
            registrationManager.performHttpSignOut()
        }
    }

    @Subscribe
    fun onCallTerminated(event: CallStringEvent) {
        Log.i(TAG, "CallTerminatedEvent: shouldSignOut=$shouldSignOut")
        if (this.shouldSignOut) {
            shouldSignOut = false
            registrationManager.performHttpSignOut()
        }
    }

    override fun signOut() {

        shouldSignOut =
            true // we will wait for the CallEndedEvent event to send signout when all calls have ended

        appCoroutineScope.launch(dispatchers.workDispatcher) {
            val activeCall = callControlSvc.getActiveCall().await()
            // Checked again after the suspending await, because a handler registered by an earlier
            // signOut may have cleared it in the meantime.
            if (shouldSignOut) {
                if (activeCall != null) {
                    // The guard keeps repeated signOut calls from registering this object twice.
                    // Registration comes before terminateAllCalls so that the ending events are
                    // received.
                    if (!eventBus.isBusRegistered(this@SignOutHelperImpl)) {
                        eventBus.register(this@SignOutHelperImpl)
                    }
                    callManager.terminateAllCalls()
                } else {
                    shouldSignOut = false
                    registrationManager.performHttpSignOut()
                }
                // Runs whenever the flag was still set, whether the HTTP sign-out happened just
                // now or still waits for a call event.
                googleRepository.signOutFromGoogle()
            }
        }
    }

    companion object {
        private val TAG = "SignOutHelperImpl"
    }
}
