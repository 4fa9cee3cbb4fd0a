/*
 * Implements PlatformUtils.isDndOn on Android by reading the NotificationManager's current
 * interruption filter and checking it against an inclusive range bounded by the two constants.
 */
package com.torrovo.circuit.common.util

import android.app.NotificationManager
import android.content.Context

class AndroidPlatformUtils(private val context: Context) : PlatformUtils {

    private companion object {
        private const val LOWER_DND_ON_FLAG = 0x2
        private const val HIGHER_DND_ON_FLAG = 0x4
    }

    override fun isDndOn(): Boolean {
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
        // A non-null service of another type throws ClassCastException naming both classes; a null
        // service leaves manager null, so the !! below throws NullPointerException.
        val manager = systemService?.let {
            it as? NotificationManager ?: throw ClassCastException(
                    "Expected value type ${NotificationManager::class.java.canonicalName}. Actual is ${it.javaClass.canonicalName}"
            )
        }
        val currentInterruptionFilter = manager!!.currentInterruptionFilter
        // Interruption filters 2 (priority), 3 (none) and 4 (alarms) count as Do Not Disturb
        return currentInterruptionFilter in LOWER_DND_ON_FLAG..HIGHER_DND_ON_FLAG
    }

}
