/*
 * A snapshot layer that owns only its read and write observers and forwards everything else to its
 * parent, or to PresenceRegistry.global when there is no parent. The id, the invalid set, the
 * modified set, the write count, pending changes and apply all come from that target. Setters for
 * the id, invalid set and modified set, and both close methods, call SnapshotErrors.unsupported
 * rather than changing state. Nested snapshots merge this layer's observers into the new snapshot.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotIdSet

/**
 * A transparent snapshot that defers almost all responsibility to its parent.
 */
class TransparentSnapshot(
    @JvmField val parent: BaseSnapshot?,
    readObserver: ((Any) -> Unit)?,
    writeObserver: ((Any) -> Unit)?,
    @JvmField val readOnly: Boolean,
    @JvmField val propagateDispose: Boolean
) : BaseSnapshot(0L, SnapshotIdSet.g,
    PresenceRegistry.mergeReadObservers(
        readObserver,
        parent?.readObserverOrNull() ?: PresenceRegistry.global.baseReadObserver,
        readOnly
    ),
    PresenceRegistry.mergeWriteObservers(
        writeObserver,
        parent?.writeObserverOrNull() ?: PresenceRegistry.global.baseWriteObserver)) {

    /**
     * The read observer of this snapshot, merged with the parent's.
     */
    @JvmField
    var readObserver = baseReadObserver

    /**
     * The write observer of this snapshot, merged with the parent's.
     */
    @JvmField
    var writeObserver = baseWriteObserver

    /**
     * A fresh id is drawn for each instance, yet getSnapshotId reports the parent's id, so callers
     * of getSnapshotId never see this value.
     */
    @JvmField
    val id: Long = SnapshotIds.next()

    /** The parent, or the global snapshot when there is no parent. */
    fun parentOrRoot(): BaseSnapshot = parent ?: PresenceRegistry.global

    override fun getSnapshotId(): Long = parentOrRoot().getSnapshotId()

    override fun getInvalid(): SnapshotIdSet = parentOrRoot().getInvalid()

    override fun setInvalid(invalid: SnapshotIdSet?) {
        SnapshotErrors.unsupported()
    }

    override fun setSnapshotId(id: Long) {
        SnapshotErrors.unsupported()
    }

    override fun getReadObserver(): ((Any) -> Unit)? = readObserver

    override fun readObserverOrNull(): ((Any) -> Unit)? = readObserver

    override fun writeObserverOrNull(): ((Any) -> Unit)? = writeObserver

    // Interaction with the surrounding nested hierarchy of snapshots.

    override fun notifyObjectsInitialized() {
        parentOrRoot().notifyObjectsInitialized()
    }

    override fun recordModified(state: TrackedState?) {
        // Modifications are recorded in the parent, so they appear in its getModified and apply.
        parentOrRoot().recordModified(state)
    }

    override fun hasPendingChanges(): Boolean = parentOrRoot().hasPendingChanges()

    override fun getWriteCount(): Int = parentOrRoot().getWriteCount()

    override fun setWriteCount(count: Int) {
        parentOrRoot().setWriteCount(count)
    }

    override fun closeAndReleasePinning() {
        SnapshotErrors.unsupported()
    }

    override fun closeLocked() {
        SnapshotErrors.unsupported()
    }

    override fun apply(): ApplyResult = parentOrRoot().apply()

    override fun dispose() {
        // This marks only this layer as disposed; the parent is disposed as well only when
        // propagateDispose is set, as it is for layers made by takeNestedSnapshot.
        disposed = true
        if (propagateDispose) parent?.dispose()
    }

    override fun takeNestedSnapshot(
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?
    ): BaseSnapshot {
        // The read observer is merged with readOnly true here, whereas the constructor passes this
        // snapshot's own readOnly.
        val readObserverMerged = PresenceRegistry.mergeReadObservers(readObserver, this.readObserver, true)
        val writeObserverMerged = PresenceRegistry.mergeWriteObservers(writeObserver, this.writeObserver)
        return if (!readOnly) {
            // The parent's nested snapshot gets no read observer; the new transparent layer
            // reports reads instead and disposes that nested snapshot when it is itself disposed.
            val parent = parentOrRoot().takeNestedSnapshot(null, writeObserverMerged)
            TransparentSnapshot(parent, readObserverMerged, writeObserverMerged, false, true)
        } else {
            // A read-only layer adds nothing of its own, so the parent's nested snapshot is
            // returned directly with both merged observers.
            parentOrRoot().takeNestedSnapshot(readObserverMerged, writeObserverMerged)
        }
    }

    override fun TakeNestedSnapshot(
        readObserver: ((Any) -> Unit)?
    ): PresenceSource {
        val mergedReadObserver = PresenceRegistry.mergeReadObservers(readObserver, this.readObserver, true)
        return if (!readOnly) {
            // The parent's read-only nested snapshot is wrapped, and wrapReadOnly attaches the
            // merged read observer.
            PresenceRegistry.wrapReadOnly(parentOrRoot().TakeNestedSnapshot(null), mergedReadObserver, true)
        } else {
            // In this case the snapshot can be derived from the parent.
            parentOrRoot().TakeNestedSnapshot(mergedReadObserver)
        }
    }

    override fun getModified(): TrackedSet<TrackedState>? = parentOrRoot().getModified()

    override fun setModified(modified: TrackedSet<TrackedState>?) {
        SnapshotErrors.unsupported()
    }
}
