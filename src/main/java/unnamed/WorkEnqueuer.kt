package unnamed

import android.annotation.SuppressLint
import androidx.work.ExistingWorkPolicy
import androidx.work.d
import java.util.UUID

@SuppressLint("AddedAbstractMethod")
abstract class WorkEnqueuer {
    /**
     * Implementations look up a single work item by its UUID.
     */
    abstract fun getWorkInfoById(
        id: UUID
    ): WorkInfoSource

    abstract fun getWorkDatabase(): WorkDatabaseHandle

    /**
     * Enqueues a [List] of work items with the specified unique work name and conflict resolution policy.
     *
     * @param uniqueWorkName The unique name for this group of work items.
     * @param existingWorkPolicy The policy that determines how to handle enqueued work with the same name.
     * @param workRequests A [List] of work requests to be enqueued.
     * @return The result of the enqueue operation.
     */
    abstract fun enqueueWorks(
        uniqueWorkName: String?,
        existingWorkPolicy: ExistingWorkPolicy,
        workRequests: List<d>
    ): EnqueueResult

    /**
     * Enqueues a single work item with the specified unique work name and conflict resolution policy.
     * Converts the single work item into a [List] and forwards it to the [enqueueWorks] method.
     *
     * @param uniqueWorkName The unique name for this group of work items.
     * @param existingWorkPolicy The policy that determines how to handle enqueued work with the same name.
     * @param workRequest A single work request to be enqueued.
     */
    fun enqueue(
        uniqueWorkName: String?,
        existingWorkPolicy: ExistingWorkPolicy,
        workRequest: d
    ) {
        // The item is wrapped as a one-element list. The EnqueueResult of enqueueWorks is not
        // returned, so callers of enqueue cannot observe it.
        enqueueWorks(
            uniqueWorkName,
            existingWorkPolicy,
            listOf(
                workRequest
            )
        )
    }
}
