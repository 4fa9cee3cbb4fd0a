/*
 * Adds no members of its own to ValueTransformer of the same type.
 */
package unnamed

interface TypedSource<T> : ValueTransformer<T>
