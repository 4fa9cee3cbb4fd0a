package unnamed

import androidx.activity.result.ActivityResultCallback

/**
 * Once the storage permission is granted, goes on with the pending dump by asking where to save
 * the archive.
 */
class ContentResultCallback(private val helper: LogDumpHelper) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        val pending = helper.pendingRequest ?: return
        if (result) {
            helper.onResult(pending.callback, pending.zipped, null)
        }
    }
}
