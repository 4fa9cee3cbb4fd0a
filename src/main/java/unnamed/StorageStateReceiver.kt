/*
 * Tracks whether device storage is fine as a Boolean state, driven by the storage OK and storage
 * low broadcasts. createFilter supplies those two actions and onReceive maps them to setState.
 * isStorageOk reads the current sticky broadcast through the same filter instead of waiting for a
 * new one.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class StorageStateReceiver(
    context: Context,
    callback: TaskExecutor
) : BroadcastStateTracker<Boolean>(context, callback) {

    override fun createFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK)
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW)
        return filter
    }

    override fun onReceive(intent: Intent) {
        if (intent.action == null) {
            return
        }
        Logger.get()
        // OK sets true and low sets false; any other action leaves the state unchanged.
        when (intent.action) {
            Intent.ACTION_DEVICE_STORAGE_OK -> setState(true)
            Intent.ACTION_DEVICE_STORAGE_LOW -> setState(false)
        }
    }

    override fun isStorageOk(): Boolean {
        val filter = createFilter()
        // Passing a null receiver registers nothing and returns the latest sticky intent matching
        // the filter, or null if there is none.
        val storageStatus = context.registerReceiver(null, filter)

        // Without a sticky broadcast or its action, storage counts as fine
        if (storageStatus?.action == null) {
            return true
        }

        // A sticky storage low broadcast makes this false.
        return storageStatus?.action == Intent.ACTION_DEVICE_STORAGE_OK
    }
}
