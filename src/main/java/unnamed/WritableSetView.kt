/*
 * Set view extended with add and lookup by Recomposer key, both returning an UpdatedSet.
 */
package unnamed

import androidx.compose.runtime.Recomposer

internal interface WritableSetView<E> : Set<E> {
    fun add(element: E): UpdatedSet

    fun findByKey(key: Recomposer.c): UpdatedSet
}
