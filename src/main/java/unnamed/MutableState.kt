/*
 * Redeclares ValueHolder's value as a var, so holders can also be written.
 */
package unnamed

interface MutableState<T> : ValueHolder<T>
{

    override var value: T
}
