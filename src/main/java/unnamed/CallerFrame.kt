/*
 * A chain of frames, where each frame refers to an optional parent and the chain ends at null.
 */
package unnamed

interface CallerFrame {
    val callerFrame: CallerFrame?
}
