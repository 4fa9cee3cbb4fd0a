/*
 * Implements EventBus for tests. Every posted event, sticky or plain, goes onto one list in
 * posting order, and registrations are kept in a set that isBusRegistered reads.
 */
package com.torrovo.circuit.sdk.core.eventbus

/** Keeps what is posted; subscribers are only counted. */
class RecordingEventBus : EventBus {
    val posted = mutableListOf<Event?>()
    private val subscribers = mutableSetOf<Any?>()

    override fun post(event: Event?) { posted += event }
    override fun postSticky(event: Event?) { posted += event }
    /**
     * Sticky events are never stored apart, so lookups and removals always find nothing.
     */
    override fun <T : Event> getStickyEvent(eventClass: Class<T>): Event? = null
    override fun <T : Event> removeStickyEvent(eventClass: Class<T>): Event? = null
    override fun <T : Event> removeStickyEvent(event: T) = false
    override fun register(subscriber: Any?) { subscribers += subscriber }
    override fun unregister(subscriber: Any?) { subscribers -= subscriber }
    override fun isBusRegistered(subscriber: Any?) = subscriber in subscribers
}
