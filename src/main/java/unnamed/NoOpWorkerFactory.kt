/*
 * A WorkerHook whose validateWorker accepts every worker without any check, with one shared
 * instance created with kind 4.
 */
package unnamed

import android.content.Context
import androidx.work.WorkerParameters

class NoOpWorkerFactory(kind: Int) : WorkerHook(kind) {
    override fun validateWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) {
    }

    companion object {
        val instance = NoOpWorkerFactory(4)
    }
}
