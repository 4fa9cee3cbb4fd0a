/*
 * Linked-list node subclass whose final h() override always returns false.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

open class ActiveListNode : LockFreeLinkedListNode() {
    final override fun h(): Boolean = false
}
