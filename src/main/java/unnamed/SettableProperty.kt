/*
 * Property exposing a Setter callable with a T and a V, returning Unit.
 */
package unnamed

interface SettableProperty<T, V> : SetterProperty<T, V>, MutableProperty
{
    interface Setter<T, V> : PropertySetter<V>, TwoArgFunction<T, V, Unit>

    val setter: Setter<T, V>
}
