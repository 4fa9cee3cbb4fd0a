/*
 * Answers PowerManagerHelper's two questions from the system PowerManager, which is fetched once
 * at construction; each property access reads a live value.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import com.torrovo.circuit.daggercore.providers.PowerManagerHelper

/**
 * The device's power state as the app's logs show it.
 */
class AppInfoProvider(private val context: Context) : PowerManagerHelper {
    private val powerManager = context.getSystemService(PowerManager::class.java)

    override val isIgnoringBatteryOptimizations: Boolean
        get() = powerManager.isIgnoringBatteryOptimizations(context.packageName)

    override val isPowerSaveMode: Boolean
        get() = powerManager.isPowerSaveMode
}
