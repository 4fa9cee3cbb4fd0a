/*
 * Blanks the screen while something is near by holding a proximity screen-off wake lock.
 * enableProximity registers a sensor listener. A near reading schedules the lock to be acquired
 * after 500 ms, but only when the speaker is off and the app is visible. A far reading, a
 * speaker-on or background state, or disableProximity releases the lock and cancels any pending
 * acquisition. Shared state is guarded by the instance monitor, which the synchronized methods,
 * the listener and the scheduled task all take.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import com.torrovo.circuit.daggercore.providers.ProximityManager
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.util.VisibilityStateData
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ProximityManagerImpl(
        context: Context,
        private val soundManager: SoundManager,
        private val appVisibilityStateData: VisibilityStateData) :
    ProximityManager {

    /**
     * Single thread that runs the delayed wake-lock acquisitions scheduled by
     * updateProximityLockState.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val wakeLockSupported: Boolean
    private val wakeLock: PowerManager.WakeLock
    private val sensorManager: SensorManager
    private val proximitySensor: Sensor?
    private val maxRange: Float
    /**
     * Set from registerListener's result, so a failed registration leaves it false and a later
     * enableProximity tries again.
     */
    private var proximityEnabled: Boolean = false
    /**
     * Pending delayed acquisition; releaseProximityLock cancels it, so a far reading within the
     * delay stops the lock from being taken.
     */
    private var releaseFuture: ScheduledFuture<*>? = null

    /**
     * Both system services are required: a null result from getSystemService fails at the trailing
     * !! with a NullPointerException.
     */
    init {
        // a service of an unexpected type fails with a descriptive ClassCastException
        val powerManager = context.getSystemService(Context.POWER_SERVICE)?.let {
            it as? PowerManager ?: throw ClassCastException(
                    "Expected value type " + PowerManager::class.java.canonicalName +
                            ". Actual is " + it.javaClass.canonicalName)
        }!!
        // When this wake-lock level is unsupported, enableProximity and disableProximity only log
        // and return, so the sensor and the lock are never used.
        wakeLockSupported = powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "com.example.app:ProximityWakeLock")
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE)?.let {
            it as? SensorManager ?: throw ClassCastException(
                    "Expected value type " + SensorManager::class.java.canonicalName +
                            ". Actual is " + it.javaClass.canonicalName)
        }!!
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // Readings below this value count as near; with no proximity sensor the threshold falls
        // back to 1.
        maxRange = if (proximitySensor != null) proximitySensor.maximumRange else 1f
    }

    @Synchronized
    override fun enableProximity() {
        if (!wakeLockSupported) {
            Log.w(TAG, "enableProximity: proximity is not supported")
            return
        }

        if (proximityEnabled) {
            Log.w(TAG, "enableProximity: proximity is already on")
            return
        }

        proximityEnabled = sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_UI)
    }

    @Synchronized
    override fun disableProximity() {
        if (!wakeLockSupported) {
            Log.w(TAG, "disableProximity: proximity is not supported")
            return
        }

        if (!proximityEnabled) {
            Log.w(TAG, "disableProximity: proximity is already off")
            return
        }

        // Unregistering before releasing stops new readings from scheduling the lock again after
        // it is released.
        sensorManager.unregisterListener(sensorListener)
        releaseProximityLock()
        proximityEnabled = false
    }

    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent?) {
            synchronized(this@ProximityManagerImpl) {
                // The first value is the distance; an event with null values is ignored.
                val distance = (event?.values ?: return)[0]
                val isNear = distance < maxRange
                if (isNear) {
                    updateProximityLockState()
                } else {
                    releaseProximityLock()
                }
            }
        }
    }

    private fun updateProximityLockState() {
        // Throws a NullPointerException if the speaker state holds no value yet.
        val isSpeakerPhoneOn = soundManager.isSpeakerEnabled.value!!
        val isAppInForeground = appVisibilityStateData.isAppVisible()
        Log.i(TAG, "updateProximityLockState: isSpeakerPhoneOn: $isSpeakerPhoneOn, isAppInForeground: $isAppInForeground")
        if (!isSpeakerPhoneOn && isAppInForeground) {
            // The task checks isHeld under the monitor, so repeated near readings do not acquire
            // the lock twice.
            releaseFuture = executor.schedule({ synchronized(this) { if (!wakeLock.isHeld) wakeLock.acquire() } }, 500L, TimeUnit.MILLISECONDS)
        } else {
            releaseProximityLock()
        }
    }

    private fun releaseProximityLock() {
        // Runs before the isHeld check because a scheduled acquisition can be pending while the
        // lock is not yet held.
        releaseFuture?.cancel(true)
        if (!wakeLock.isHeld) {
            Log.w(TAG, "releaseProximityLock: already released")
            return
        }

        Log.i(TAG, "releaseProximityLock: release")
        wakeLock.release()
    }

    companion object {
        private const val TAG = "ProximityManager"
    }
}
