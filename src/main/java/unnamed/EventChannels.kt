/*
 * Holds two shared ValueKey instances, one for IntHolder values and one for Reference<Element>
 * values.
 */
package unnamed

object EventChannels {
    val events: ValueKey<IntHolder> = ValueKey()
    val results: ValueKey<Reference<Element>> = ValueKey()
}
