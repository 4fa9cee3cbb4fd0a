/*
 * Reads app and device statistics: per-core CPU usage placeholders, app heap and device RAM in
 * MiB, battery level and temperature, and thermal zone temperatures. Memory figures come from the
 * Java Runtime and ActivityManager. Battery figures come from the sticky ACTION_BATTERY_CHANGED
 * broadcast. Thermal readings come from running cat once per zone. Readings that cannot be
 * obtained are returned as the companion's NOT_AVAILABLE sentinels instead of being thrown.
 */
package com.torrovo.circuit.sdk.core.device

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.torrovo.circuit.sdk.core.util.round
import com.torrovo.circuit.sdk.log.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile

@Suppress("SameParameterValue")
class DeviceStatisticsManager(private val appContext: Context) {
    private val runtime: Runtime = Runtime.getRuntime()
    /**
     * Construction fails with a ClassCastException that names the actual type when the context
     * returns something other than an ActivityManager.
     */
    private val activityManager : ActivityManager =
        appContext.getSystemService(Context.ACTIVITY_SERVICE).let { service ->
            service as? ActivityManager ?: throw ClassCastException(
                "Expected value type ${ActivityManager::class.java.canonicalName}. Actual is ${service?.javaClass?.canonicalName}"
            )
        }

    /**
     * Always returns one -1.0 per core, for example eight values on an 8-core device, and logs a
     * warning on every call.
     */
    fun getUsagePerCore(): DoubleArray {
        val numCores = Runtime.getRuntime().availableProcessors()
        val coreUsages = DoubleArray(numCores)
        for (i in 0 until numCores) {
            coreUsages[i] = -1.0 // not supported on new Android SDKs >= 26
        }
        Log.w(LOG_TAG, "getUsagePerCore: unable to get stats on new Android API >= 26")
        return coreUsages
    }


    fun getNumberOfCores(): Long {
        return Runtime.getRuntime().availableProcessors().toLong()
    }

    fun getUsedRamApp(): Double {
        // Counts only the heap the JVM has currently allocated, for example 64 MiB total with 16
        // MiB free gives 48.0.
        val used = (runtime.totalMemory() - runtime.freeMemory()).toDouble() / NUM_BYTES_IN_MEGABYTE
        return round(used, NUM_FRACTIONAL_PLACES)
    }

    fun getAvailableRamApp(): Double {
        // This is free space inside the allocated heap, not headroom up to the heap limit, so it
        // can be small while the heap is still able to grow.
        val free = runtime.freeMemory().toDouble() / NUM_BYTES_IN_MEGABYTE
        return round(free, NUM_FRACTIONAL_PLACES)
    }

    fun getUsedRamDevice(): Double {
        // getMemoryInfo fills this object in place.
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val used =
            (memoryInfo.totalMem - memoryInfo.availMem).toDouble() / NUM_BYTES_IN_MEGABYTE
        return round(used, NUM_FRACTIONAL_PLACES)
    }

    fun getAvailableRamDevice(): Double {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val available = memoryInfo.availMem.toDouble() / NUM_BYTES_IN_MEGABYTE
        return round(available, NUM_FRACTIONAL_PLACES)
    }

    fun getBatteryLevel(): Double {
        val batteryStatus: Intent? = when  {
            // A null receiver only returns the last sticky battery intent and registers nothing.
            // From TIRAMISU onward, the overload that takes an export flag is used.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> appContext.registerReceiver(null, IntentFilter(
                Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED)
            else -> appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }
        if (batteryStatus == null) {
            Log.w(LOG_TAG, "getBatteryLevel: battery status is not available")
            return FRACTIONAL_DATA_NOT_AVAILABLE
        }
        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        if (level == -1) {
            Log.w(LOG_TAG, "getBatteryLevel: battery level is not available")
            return FRACTIONAL_DATA_NOT_AVAILABLE
        }
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (scale == -1) {
            Log.w(LOG_TAG, "getBatteryLevel: battery scale is not available")
            return FRACTIONAL_DATA_NOT_AVAILABLE
        }
        // The result is a fraction, not a percentage: level 45 with scale 100 gives 0.45.
        val batteryLevel = level.toDouble() / scale
        return round(batteryLevel, NUM_FRACTIONAL_PLACES)
    }

    fun getBatteryTemperature(): Int {
        // A missing intent returns Int.MIN_VALUE, but a missing temperature extra returns
        // INTEGER_DATA_NOT_AVAILABLE.
        val batteryStatus: Intent = when  {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> appContext.registerReceiver(null, IntentFilter(
                Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED)
            else -> appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }
            ?: return Int.MIN_VALUE
        val temperature10x =
            batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
        if (temperature10x == -1) {
            Log.w(LOG_TAG, "getBatteryTemperature: battery temperature is not available")
            return INTEGER_DATA_NOT_AVAILABLE
        }
        // The extra is in tenths of a degree Celsius, and integer division truncates, so 367
        // becomes 36.
        return temperature10x / 10
    }

    /**
     * Zones are read in order and the loop stops at the first exception, for example when readLine
     * returns null and toInt throws. Readings are in thousandths, so 45000 becomes 45.
     * Non-positive values are skipped without stopping the loop.
     */
    fun getThermalZoneTemperatures(): IntArray {
        val result = ArrayList<Int>(MAX_NUM_THERMAL_ZONES)
        // try to read sys/class/thermal/... for zones 0 to 16
        for (zoneNum in 0..16) {
            try {
                val commandString = "cat sys/class/thermal/thermal_zone$zoneNum/temp"
                val process = runtime.exec(commandString)
                // waitFor blocks the calling thread until each cat process exits.
                process.waitFor()
                val zoneTemp =
                    BufferedReader(InputStreamReader(process.inputStream)).readLine()
                val temp = zoneTemp.toInt() / 1000
                if (temp > 0) result.add(temp)
            } catch (e: Exception) {
                break // quit after first read exception
            }
        }
        return  result.toIntArray()
    }

    /**
     * Stores, one per core, the lines that follow the aggregate first line of /proc/stat.
     * mCoreStats is the same array as the defaults, so after an IOException, slots not yet read
     * keep "0".
     */
    private fun getProcStatPerCore(numCores: Int): Array<String> {
        val coreStatsDefaults = Array(numCores) { "0" }
        val mCoreStats: Array<String> = coreStatsDefaults
        try {
            RandomAccessFile("/proc/stat", "r").use { reader ->
                var load = reader.readLine() // consume overall stats and discard
                for ((idx, _) in coreStatsDefaults.withIndex()) {
                    load = reader.readLine()
                    mCoreStats[idx] = load
                }
            }
        } catch (ex: IOException) {
            Log.e(LOG_TAG, ex)
        }
        return mCoreStats
    }

    /**
     * Index 0 is skipped because it holds the line's label. For example, ["cpu0","10","5","80"]
     * gives 95.0. Any non-numeric entry makes the result -1.0.
     */
    private fun sumUpAllButFirst(values: Array<String>): Double {
        try {
            return values.indices
                .filter { it > 0 }
                .map { values[it].toDouble() }
                .sum()
        } catch (ex: NumberFormatException) {
            Log.e(LOG_TAG, ex)
        }
        return FRACTIONAL_DATA_NOT_AVAILABLE
    }

    /**
     * Counting the label as index 0, index 4 is the idle column (user, nice, system, idle). Arrays
     * with four or fewer entries return -1.0.
     */
    private fun getIdleValue(values: Array<String>): Double {
        if (values.size <= INDEX_PROC_STAT_IDLE_ENTRY) {
            Log.w(
                LOG_TAG,
                "getIdleValue: unable to locate the idle entry in /proc/stat entries"
            )
            return FRACTIONAL_DATA_NOT_AVAILABLE
        }
        return try {
            values[INDEX_PROC_STAT_IDLE_ENTRY].toDouble()
        } catch (ex: NumberFormatException) {
            Log.e(LOG_TAG, ex)
            FRACTIONAL_DATA_NOT_AVAILABLE
        }
    }
    companion object {
        private const val LOG_TAG = "DeviceStatisticsManager"
        private const val NUM_FRACTIONAL_PLACES = 2
        /**
         * Sizes are in binary megabytes, so 268435456 bytes gives 256.0.
         */
        private const val NUM_BYTES_IN_MEGABYTE = 1024 * 1024
        /**
         * This is only the initial capacity of the result list; the thermal loop probes 17 zones,
         * 0 through 16.
         */
        private const val MAX_NUM_THERMAL_ZONES = 16
        /**
         * Matches exactly one space character, not runs of spaces or tabs.
         */
        private val REGEX_WHITESPACE = Regex(" ")

        /**
         * Public sentinels that methods return in place of a reading they could not obtain.
         */
        const val FRACTIONAL_DATA_NOT_AVAILABLE = -1.0

        const val INTEGER_DATA_NOT_AVAILABLE = -1

        const val LONG_DATA_NOT_AVAILABLE = -1L
        const val STRING_DATA_NOT_AVAILABLE = "-1"
        private const val PAUSE_BETWEEN_PROC_STAT_CALLS = 200
        private const val INDEX_PROC_STAT_IDLE_ENTRY = 4
    }
}
