/*
 * Builds a FlagStore and three state trackers. All four get the application context rather than
 * the passed context, plus one shared task executor.
 */
package unnamed

import android.content.Context

class DataStoreHolder(val context: Context, taskExecutor: TaskExecutor) {
    val store: FlagStore
    val firstFlag: StateTracker<Boolean>
    val secondFlag: StateTracker<Boolean>
    val updateFlow: StateTracker<UpdateState>

    init {
        firstFlag = FirstFlagTracker(context.applicationContext, taskExecutor)
        store = FlagStore(context.applicationContext, taskExecutor)
        updateFlow = UpdateTracker(context.applicationContext, taskExecutor)
        secondFlag = SecondFlagTracker(context.applicationContext, taskExecutor)
    }
}
