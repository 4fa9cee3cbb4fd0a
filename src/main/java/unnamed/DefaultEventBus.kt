package unnamed

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus

import org.greenrobot.eventbus.EventBus as EventBusCore
import org.greenrobot.eventbus.EventBusException

class DefaultEventBus(debug: Boolean) : EventBus
{
    private val coreBus: EventBusCore

    override fun register(subscriber: Any?)
    {
        // Registration errors from the core are logged and swallowed, so the caller gets no signal
        // of failure.
        try
        {
            coreBus.register(subscriber)
        }
        catch (e: EventBusException)
        {
            Log.e(TAG, e.toString())
        }
    }

    override fun unregister(subscriber: Any?)
    {
        // The core removes every subscription of the subscriber together; an unknown subscriber
        // only logs a warning.
        coreBus.unregister(subscriber)
    }

    override fun post(event: Event?)
    {
        coreBus.post(event)
    }

    override fun postSticky(event: Event?)
    {
        // The sticky map is updated before posting, so handlers of this post already see the
        // event via getStickyEvent.
        coreBus.postSticky(event)
    }

    override fun <T : Event> getStickyEvent(clazz: Class<T>): Event? =
        // Entries are keyed by exact runtime class, so a subclass instance is not found under its
        // base type. A missing entry yields null.
        coreBus.getStickyEvent(clazz)

    override fun isBusRegistered(subscriber: Any?): Boolean = coreBus.isRegistered(subscriber)

    override fun <T : Event> removeStickyEvent(clazz: Class<T>): Event? = coreBus.removeStickyEvent(clazz)

    // Removes only when the stored entry equals this event, so a newer event of the same type is
    // kept.
    override fun <T : Event> removeStickyEvent(event: T): Boolean = coreBus.removeStickyEvent(event)

    companion object
    {
        private const val TAG = "DefaultEventBus"
    }

    init
    {
        // Installs the default instance; fails if one was already installed.
        coreBus = EventBusCore.builder().installDefaultEventBus()
    }
}
