/*
 * Holds one immutable key and value pair for a semantics entry.
 */
package unnamed

internal class SemanticsEntry(key: androidx.compose.ui.semantics.a, value: EntryValue) {
    val key: androidx.compose.ui.semantics.a = key
    val value: EntryValue = value
}
