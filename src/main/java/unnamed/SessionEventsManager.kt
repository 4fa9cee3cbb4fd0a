/*
 * Registers itself on the bus as it is built, so events posted before construction are not heard.
 * Each GetStuffEvent overwrites both values; a missing support info or tenant hands null to the
 * store.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sessionstore.SessionStore
import org.greenrobot.eventbus.Subscribe

/**
 * Keeps what the server tells of the session once registered (the support address and the
 * tenant) in the session store. MainApplication builds it at start so that it hears the first event.
 */
class SessionEventsManager(eventBus: EventBus, private val sessionStore: SessionStore) {
    init {
        eventBus.register(this)
    }

    @Subscribe
    fun onGetStuffEvent(event: GetStuffEvent) {
        val stuff = event.data
        sessionStore.setSupportEmailAddress(stuff.supportInfo?.supportEmailAddress)
        sessionStore.setTenantSecId(stuff.tenant?.secId)
    }
}
