package com.torrovo.ngtc.log.other

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.util.NamedThreadFactory
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.ApplicationCoroutineScope
import unnamed.DeviceStateProvider
import unnamed.DumpSystemInfoTask
import unnamed.LazyValue

/**
 * LogCollector.
 *
 * Reads the logcat output and writes it to the [LogFileManager].
 */
class LogCollector(
    val applicationContext: DeviceStateProvider,
    private val logFileManagerLazy: LazyValue<LogFileManager>,
    private val ioDispatcher: AppDispatchers,
    private val applicationCoroutineScope: ApplicationCoroutineScope
) {
    /**
     * Null until start(), so writeLog calls made before then do nothing.
     */
    private var logFileManager: LogFileManager? = null
    private val dumpSystemInfoExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(
        NamedThreadFactory("DUMP_LOGS_EXECUTOR")
    )

    /**
     * Written under the object lock and read without it by the collecting loop on the io
     * dispatcher.
     */
    @Volatile
    private var isCollecting: Boolean = false
    private var dumpInfoFuture: ScheduledFuture<*>? = null
    private var collectJob: Job? = null

    /**
     * Bit 2 sets the first flag of [LogFileManager.writeLogLine], bit 4 clears the second one.
     */
    private fun String.writeLog(flags: Int) {
        // Flag 2 gives (true, true), 4 gives (false, false) and 6 gives (true, false).
        logFileManager?.writeLogLine(
            this,
            (flags and 2) != 0,
            (flags and 4) == 0
        )
    }

    /**
     * Start new log file
     *
     * @param logMsg log message (skipped when empty)
     */
    @Synchronized
    fun startNewLogFile(logMsg: String) {
        if (!isCollecting) {
            start()
        }

        if (logMsg.isNotEmpty()) {
            logMsg.writeLog(2)
        }
        "createNewLogFile".writeLog(2)

        // Clear is queued after both marker lines have been handed to writeLogLine.
        logFileManager?.operationActor?.trySend(LogFileEvent.Clear)
    }

    /**
     * Starts collecting logs and schedules the periodic system info dump.
     *
     */
    @Synchronized
    fun start() {
        if (isCollecting) {
            Log.w(TAG, "start: Log collector already started")
            return
        }
        logFileManager = logFileManagerLazy.get()

        // Scheduled once per instance: the first run is 10 minutes after start, then every 10
        // minutes. Later starts keep the same schedule.
        if (dumpInfoFuture == null) {
            dumpInfoFuture?.cancel(false)
            dumpInfoFuture = dumpSystemInfoExecutor.scheduleAtFixedRate(
                DumpSystemInfoTask(this),
                10,
                10,
                TimeUnit.MINUTES
            )
        }

        startCollectingLogs()
    }

    /**
     * Start collecting logs  (logcat)
     *
     */
    private fun startCollectingLogs() {
        if (isCollecting) {
            Log.w(TAG, "startCollectingLogs: already running")
            return
        }
        "[LogCollector] startCollectingLogs".writeLog(2)

        // A restart from inside the loop reaches here while its own job is still active, so that
        // job is cancelled.
        collectJob?.takeIf {
            it.isActive
        }?.apply {
            cancel()
        }
        // Set before launching, so a repeated call returns at the guard above.
        isCollecting = true
        collectJob = applicationCoroutineScope.launch(ioDispatcher.io) {
            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec(LOGCAT_COMMAND)
                BufferedReader(
                    InputStreamReader(process.inputStream, Charsets.UTF_8),
                    LOG_READER_BUFFER_SIZE
                ).use { reader ->
                    Log.i(TAG, "startCollectingLogs: readLogcatProcess")
                    // An empty read is reported once until a line is read again
                    var firstIteration = true

                    var str: String?
                    while (isCollecting) {
                        // readLine gives null at end of stream and an empty string for a blank
                        // line.
                        str = reader.readLine()

                        if (!str.isNullOrEmpty()) {
                            str.writeLog(4)
                            firstIteration = true
                            continue
                        }

                        if (firstIteration) {
                            "[ERROR] Empty read result.".writeLog(2)
                            Log.w(TAG, "[ERROR] Empty read result.")
                            delay(RESTART_DELAY_MS)

                            // Cleared first, because otherwise the guard in startCollectingLogs
                            // would return without restarting.
                            isCollecting = false
                            startCollectingLogs()
                            firstIteration = false
                            break
                        }

                        // Once a restart has started a new collector, this loop ends.
                        if (str == null) {
                            // End of stream, the restarted collector reads a new process
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                "[ERROR] Exception.".writeLog(2)
                // Writes the stack trace with the first flag set and the second cleared.
                android.util.Log.getStackTraceString(e).writeLog(6)
                Log.e(TAG, e)
                delay(RESTART_DELAY_MS)

                isCollecting = false
                startCollectingLogs()
            } finally {
                // Runs on normal exit, on exception and on cancellation.
                process?.destroy()
            }
        }
    }

    companion object {
        private const val TAG = "LogCollector"

        /**
         * Logcat filter specs are tag:priority. Listed tags get their own level, and all other
         * tags log only errors.
         */
        private val LOGCAT_COMMAND: Array<String> = arrayOf(
            "logcat",       // Run command
            "-v",
            "threadtime",   // output format
            "java:V",       // tag:priority
            "native:D",
            "js:V",
            "webrtc:V",
            "DEBUG:D",
            "AndroidRuntime:W",
            "WifiStateTracker:V",
            "circuitSdk:D",
            "circuit:D",
            "WifiService:V",
            "WifiMonitor:V",
            "ConnectivityService:V",
            "WifiWatchdogStateMachine:V",
            "PhoneUtils:D",
            "CallController:D",
            "OkHttp:D",
            "dalvikvm:W",
            "NetlinkListener:F",
            "NetlinkEvent:F",
            "*:E" // errors only for all other tags
        )

        /**
         * Buffer size for log reader
         */
        private const val LOG_READER_BUFFER_SIZE: Int = 8192

        /**
         * Pause before logcat is started again after it failed or ended, so a logcat that fails
         * each time is not restarted in a tight loop
         */
        private const val RESTART_DELAY_MS: Long = 1000
    }
}
