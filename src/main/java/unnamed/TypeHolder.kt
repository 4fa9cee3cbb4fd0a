/*
 * Generic class with no members; the type parameter T is all it carries.
 */
package unnamed

class TypeHolder<T>
