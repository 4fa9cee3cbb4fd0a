package unnamed

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus

import java.util.logging.Level

import org.greenrobot.eventbus.EventBusException

class DefaultEventBus(debug: Boolean) : EventBus
{
    private val coreBus: EventBusCore

    override fun register(subscriber: Any)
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

    @Suppress("UNCHECKED_CAST")
    override fun unregister(subscriber: Any)
    {
        // Locks the core so that the subscription lists and the subscriber map change together.
        synchronized(coreBus) {
            val subscribedTypes = coreBus.typesBySubscriber[subscriber] as List<*>?
            if (subscribedTypes != null)
            {
                for (eventType in subscribedTypes as List<Class<*>>)
                {
                    val subscriptions = coreBus.subscriptionsByEventType[eventType] as MutableList<*>?
                    if (subscriptions != null)
                    {
                        // Removing in place shifts later entries left, so the index steps back and
                        // size shrinks to revisit the current slot. For example, removing at 2 of
                        // 5 leaves 4 entries, and the next one is now at 2.
                        var size = subscriptions.size
                        var i = 0
                        while (i < size)
                        {
                            val subscription = subscriptions[i] as Subscription
                            if (subscription.subscriber === subscriber)
                            {
                                // The entry is marked inactive as well as removed, for any holder
                                // of this subscription object.
                                subscription.active = false
                                subscriptions.removeAt(i)
                                i--
                                size--
                            }
                            i++
                        }
                    }
                }
                // The subscriber is dropped only after all its types are cleared. An unknown
                // subscriber only logs a warning.
                coreBus.typesBySubscriber.remove(subscriber)
            }
            else
            {
                coreBus.logger.log(
                    Level.WARNING,
                    "Subscriber to unregister was not registered before: " + subscriber.javaClass
                )
            }
        }
    }

    override fun post(event: Event)
    {
        coreBus.post(event)
    }

    override fun postSticky(event: Event)
    {
        // The sticky map is updated under its own lock before posting, so handlers of this post
        // already see the event via getStickyEvent.
        synchronized(coreBus.stickyEvents) {
            coreBus.stickyEvents[event.javaClass] = event
        }
        coreBus.post(event)
    }

    override fun <T : Event> getStickyEvent(clazz: Class<T>): Event? =
        synchronized(coreBus.stickyEvents) {
            // Entries are keyed by exact runtime class, so a subclass instance is not found under
            // its base type. A missing entry yields null.
            clazz.cast(coreBus.stickyEvents[clazz])
        }

    override fun isBusRegistered(subscriber: Any): Boolean =
        synchronized(coreBus) {
            coreBus.typesBySubscriber.containsKey(subscriber)
        }

    override fun <T : Event> removeStickyEvent(clazz: Class<T>): Event?
    {
        synchronized(coreBus.stickyEvents) {
            return clazz.cast(coreBus.stickyEvents.remove(clazz))
        }
    }

    override fun <T : Event> removeStickyEvent(event: T): Boolean
    {
        synchronized(coreBus.stickyEvents) {
            val eventType = event.javaClass
            // Removes only when the stored entry equals this event, so a newer event of the same
            // type is kept.
            return if (event == coreBus.stickyEvents[eventType])
            {
                coreBus.stickyEvents.remove(eventType)
                true
            }
            else
            {
                false
            }
        }
    }

    companion object
    {
        private const val TAG = "DefaultEventBus"
    }

    init
    {
        // Installs the default instance; fails if one was already installed.
        val builder = EventBusBuilder()
        // Check and set happen under the class lock, so two buses created at once cannot both
        // install.
        synchronized(EventBusCore::class.java) {
            if (EventBusCore.defaultInstance != null)
            {
                throw EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.")
            }
            EventBusCore.defaultInstance = EventBusCore(builder)
        }
        coreBus = EventBusCore.defaultInstance ?: synchronized(EventBusCore::class.java) {
            EventBusCore.defaultInstance ?: EventBusCore().also { EventBusCore.defaultInstance = it }
        }
    }
}
