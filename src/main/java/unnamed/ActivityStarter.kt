/*
 * startActivity delegates to start with no options and no extra flags. start ORs the caller's
 * flags into NEW_TASK and CLEAR_TASK and builds the extras Bundle from each NavigationExtra's
 * name.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.torrovo.circuit.daggercore.providers.navigator.NavigationExtra

/**
 * Starts an activity of the app in a new task that replaces the current one, with each extra put
 * under its name.
 */
object ActivityStarter {
    fun startActivity(context: Context, activity: Class<*>, extras: Map<NavigationExtra, Any>) =
        start(context, activity, null, extras, 0)

    fun start(context: Context, activity: Class<*>, options: Bundle?, extras: Map<NavigationExtra, Any>, flags: Int) {
        val intent = Intent(context, activity)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or flags)
            .putExtras(bundleOf(*extras.map { (extra, value) -> extra.name to value }.toTypedArray()))
        context.startActivity(intent, options)
    }
}
