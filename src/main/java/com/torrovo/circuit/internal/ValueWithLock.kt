/*
 * Property delegate that guards one stored value with a lock, so every get or set of the delegated
 * property runs while the lock is held.
 */
package com.torrovo.circuit.internal

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Each instance gets its own ReentrantLock by default; passing a shared lock serializes several
 * delegates together.
 */
internal class ValueWithLock<D>(
    private var value: D,
    private val lock: Lock = ReentrantLock()
): ReadWriteProperty<Any, D> {
    override fun getValue(thisRef: Any, property: KProperty<*>): D {
        lock.withLock {
            return value
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: D) {
        lock.withLock {
            this.value = value
        }
    }
}
