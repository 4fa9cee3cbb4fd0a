/*
 * Keeps the latest plug state in a StateFlow that starts false and is exposed read-only, so
 * collectors get the current value and every change.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Follows the wired headset's plug broadcasts: plugged while the last one said so. */
class WiredHeadsetReceiver : BroadcastReceiver() {
    private val pluggedFlow = MutableStateFlow(false)
    val plugged: StateFlow<Boolean> = pluggedFlow.asStateFlow()

    override fun onReceive(context: Context, intent: Intent) {
        // A missing state extra reads as 0, and any value other than 1 counts as unplugged.
        // StateFlow does not emit a repeat of the value it already holds.
        pluggedFlow.value = intent.getIntExtra("state", 0) == 1
    }
}
