/*
 * Base for mutable sets whose subclasses must supply add and size.
 */
package unnamed

abstract class AbstractSizedSet<E> : java.util.AbstractSet<E>(), MutableSet<E> {

    abstract override fun add(element: E): Boolean

    abstract override val size: Int
}
