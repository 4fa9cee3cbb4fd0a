/*
 * Declares an operator iterator(), so implementers work in Kotlin for-loops and yield
 * java.util.Iterator.
 */
package unnamed

import java.util.Iterator

interface ItemIterable<T> {

    operator fun iterator(): Iterator<T>

}
