/*
 * Declares a composition host that extends ComposeHandle and covers setting and composing content,
 * tracking reads, writes and modifications, applying queued and late changes, and disposal.
 */
package unnamed

import androidx.compose.runtime.collection.ScatterSetWrapper

interface ComposeHost : ComposeHandle {
    fun setContent(content: (ComposeState, Int) -> Unit)

    fun dispose()

    fun hasInvalidations(): Boolean

    fun isDisposed(): Boolean

    fun flushPendingChanges()

    fun applyChanges()

    fun applyLateChanges()

    fun composeContents()

    fun recordRead(value: Any)

    fun recordModifications(values: ScatterSetWrapper<*>)

    /**
     * runDelegated returns whatever block returns, typed as R.
     */
    fun <R> runDelegated(target: ComposeHost, index: Int, block: () -> R): R

    fun observesAny(values: Set<Any?>): Boolean

    fun insertReferences(references: ArrayList<*>)

    fun recordWrite(value: Any)

    fun disposeContent(state: ContentState)

    fun register(entry: ComposeEntry)
}
