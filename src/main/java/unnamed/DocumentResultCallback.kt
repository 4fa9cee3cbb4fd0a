package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Takes the place the user chose for the log archive and hands it, with the pending dump, back to
 * the helper.
 */
class DocumentResultCallback(private val helper: LogDumpHelper) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val pending = helper.pendingRequest ?: return
        helper.pendingRequest = null
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            helper.onResult(pending.callback, pending.zipped, uri)
        }
    }
}
