/*
 * A single process-wide AtomicReference, starting at RecomposerProvider.Holder, lets threads read
 * and swap the value atomically.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the current [RecomposerProvider].
 */
internal object GlobalStateRef {
    val currentState = AtomicReference<RecomposerProvider>(RecomposerProvider.Holder)
}
