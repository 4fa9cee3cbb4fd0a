/*
 * A read-only snapshot tied to a parent. It reports its own read observer but no write observer,
 * rejects every write, and supports neither overwrite nor apply itself.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotIdSet

internal class ReadonlyChildSnapshot(
    id: Long,
    invalid: SnapshotIdSet,
    private val readObserver: ((Any) -> Unit)?,
    val parent: PresenceSource,
) : PresenceSource(id, invalid) {

    /**
     * Each construction, including the ones made by withReadObserver, calls apply on the parent.
     */
    init {
        parent.apply()
    }

    override fun getReadObserver(): ((Any) -> Unit)? = readObserver

    override fun getWriteObserver(): ((Any) -> Unit)? = null

    override fun recordWrite(state: StateObject) {
        throw IllegalStateException("Cannot modify a state object in a read-only snapshot")
    }

    override fun isValid(): Boolean = true

    /**
     * The disposed check makes a second dispose do nothing. Invalidation is skipped when this
     * snapshot shares the parent's id.
     */
    override fun dispose() {
        if (!disposed) {
            if (id != parent.id) {
                invalidate()
            }
            parent.overwrite()
            super.dispose()
        }
    }

    override fun overwrite() {
        unsupported()
    }

    override fun apply() {
        unsupported()
    }

    override fun release() {}

    override fun withReadObserver(readObserver: ((Any) -> Unit)?): PresenceSource {
        return ReadonlyChildSnapshot(
            id = id,
            invalid = invalid,
            readObserver = mergedReadObserver(readObserver, this.readObserver, true),
            parent = parent
        )
    }
}
