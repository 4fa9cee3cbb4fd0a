/*
 * Wraps an Android KeyEvent and passes equality, hashing and toString to it, so wrappers of equal
 * events compare equal.
 */
package unnamed

import android.view.KeyEvent

class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return other is KeyEventWrapper && other.nativeKeyEvent == nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
