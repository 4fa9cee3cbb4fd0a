/*
 * Functional interface for a read-only delegated property, returning a value for the owner and
 * property.
 */
package unnamed

import kotlin.reflect.KProperty

public fun interface ReadOnlyProperty<in T, out V> {
	public operator fun getValue(thisRef: T, property: KProperty<*>): V

}
