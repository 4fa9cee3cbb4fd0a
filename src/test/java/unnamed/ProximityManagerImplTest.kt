/*
 * Checks when ProximityManagerImpl turns the screen off through the proximity wake lock. The
 * fixture gives Robolectric a proximity sensor with maximum range 5 and marks
 * PROXIMITY_SCREEN_OFF_WAKE_LOCK as supported. The manager gets a SoundManager whose
 * isSpeakerEnabled is a flow that the test flips. reading delivers one distance to the registered
 * listeners, and screenOff reads whether the latest wake lock is held. A near reading (0) must
 * turn the screen off only while proximity is enabled, the app is visible, the speaker is off, and
 * nothing far arrives before the delay ends. A far reading (5) turns it back on.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.PowerManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.ngtc.util.DefaultVisibilityStateData
import java.lang.reflect.Proxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProximityManagerImplTest {

    private val context = RuntimeEnvironment.getApplication()
    private val speaker = MutableStateFlow(false)
    /**
     * A dynamic proxy for SoundManager: isSpeakerEnabled returns the speaker flow, and every other
     * method returns null.
     */
    private val sound = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SoundManager::class.java)) { _, method, _ ->
        if (method.name == "isSpeakerEnabled") speaker else null
    } as SoundManager
    private val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
    /**
     * Kotlin runs property initializers in order, so the sensor and the wake lock support are in
     * place before proximity is constructed below.
     */
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY).also {
        shadowOf(it).setMaximumRange(5f)
        sensors.addSensor(it)
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true)
    }
    private val visibility = DefaultVisibilityStateData()
    private val proximity = ProximityManagerImpl(context, sound, visibility)

    private fun reading(distance: Float) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(distance)).build())

    private val screenOff get() = ShadowPowerManager.getLatestWakeLock().isHeld

    /**
     * Polls every 20 ms for up to 5 s. withTimeoutOrNull gives null on timeout, so the result is
     * true only if the wake lock became held in time.
     */
    private fun screenTurnsOff() = runBlocking { withTimeoutOrNull(5_000) { while (!screenOff) delay(20) } } != null

    /** Still on after the 500 ms delay. */
    private fun screenStaysOn(): Boolean {
        // 800 ms leaves 300 ms past the delay, so a turn-off that was pending would have happened
        // by the check.
        Thread.sleep(800)
        return !screenOff
    }

    @Test
    fun theEarTurnsTheScreenOffOnlyOnTheEarpieceOfTheVisibleApp() {
        visibility.onStart(ProcessLifecycleOwner.get())
        proximity.enableProximity()
        reading(0f)
        assertTrue(screenTurnsOff())
        reading(5f)
        // Checked at once, without waiting, so the far reading must have released the wake lock by
        // the time reading returns.
        assertFalse(screenOff)

        // On the speaker the screen stays on.
        speaker.value = true
        reading(0f)
        assertTrue(screenStaysOn())

        // Off the ear again before the delay: the screen stays on.
        speaker.value = false
        reading(0f)
        // The far reading arrives before the delay ends, so the pending turn-off must not happen.
        reading(5f)
        assertTrue(screenStaysOn())

        // Nor in the background.
        visibility.onStop(ProcessLifecycleOwner.get())
        reading(0f)
        assertTrue(screenStaysOn())

        visibility.onStart(ProcessLifecycleOwner.get())
        proximity.disableProximity()
        reading(0f)
        // The app is visible and the speaker is off again, so only disableProximity keeps the
        // screen on.
        assertTrue(screenStaysOn())
    }
}
