/*
 * Sealed root of bus events; its nested abstract bases carry zero to four typed payload values for
 * concrete events to extend.
 */
package com.torrovo.circuit.sdk.core.eventbus

sealed class Event {
    abstract class EmptyEvent : Event()

    abstract class DataEvent<T>(val data: T) : Event()

    abstract class Data2Event<T, U>(val data1: T, val data2: U) : Event()

    abstract class Data3Event<T, U, V>(val data1: T, val data2: U, val data3: V) : Event()

    abstract class Data4Event<T, U, V, W>(val data1: T, val data2: U, val data3: V, val data4: W) : Event()
}
