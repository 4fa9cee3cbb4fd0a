/*
 * Contract for posting events to subscribers, with sticky events that are looked up or removed by
 * class or by instance.
 */
package com.torrovo.circuit.sdk.core.eventbus

interface EventBus {
    fun <T : Event> getStickyEvent(eventClass: Class<T>): Event?
    fun <T : Event> removeStickyEvent(eventClass: Class<T>): Event?
    fun <T : Event> removeStickyEvent(event: T): Boolean
    fun post(event: Event?)
    fun postSticky(event: Event?)
    fun register(subscriber: Any?)
    fun unregister(subscriber: Any?)
    fun isBusRegistered(subscriber: Any?): Boolean
}
