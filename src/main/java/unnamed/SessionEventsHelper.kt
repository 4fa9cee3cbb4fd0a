/*
 * Runs the task at most once, either directly or through the event bus: whichever of the startup
 * check and a REGISTERED event comes first runs it and unregisters the per-call subscriber. The
 * subscriber is registered before the state is read, so a change to registered that happens in
 * between is still heard.
 */
package unnamed

import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.services.svc.RegistrationSvc
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.Subscribe

/**
 * Runs a task once the phone is registered at the server: at once when it already is, else when
 * the registration state next turns to registered.
 */
class SessionEventsHelper(private val registrationSvc: RegistrationSvc, private val eventBus: EventBus) : Executor {
    override fun execute(command: Runnable) {
        // Exactly one of the event and the check wins this flag; the other path then does nothing.
        val done = AtomicBoolean(false)
        val subscriber = object {
            @Subscribe
            fun onRegistrationStateChanged(event: RegistrationStateEvent) {
                if (event.data == RegistrationState.REGISTERED && done.compareAndSet(false, true)) {
                    eventBus.unregister(this)
                    command.run()
                }
            }
        }
        eventBus.register(subscriber)
        if (registrationSvc.getRegistrationState().executeBlocking() == RegistrationState.REGISTERED && done.compareAndSet(false, true)) {
            eventBus.unregister(subscriber)
            command.run()
        }
    }
}

typealias EmergencyDisclaimerGate = SessionEventsHelper
