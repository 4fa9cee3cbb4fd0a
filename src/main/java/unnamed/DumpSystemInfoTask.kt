/*
 * A Runnable whose every run only has the collector's application context log the device state; it
 * keeps no state between runs.
 */
package unnamed

import com.torrovo.ngtc.log.other.LogCollector

/**
 * The collector's periodic task: logs the device's state, which the collector then copies into
 * the log file.
 */
class DumpSystemInfoTask(private val logCollector: LogCollector) : Runnable {
    override fun run() {
        logCollector.applicationContext.logDeviceStateInfo()
    }
}
