/*
 * Tests the sound manager with its real cellular call manager and Android services, plus a
 * Bluetooth service with no device. A ringtone named in the settings plays its raw resource with
 * ringtone audio focus and a vibration pattern, and stop releases both. A name with no sound plays
 * nothing. During a cellular call, the ringtone only vibrates.
 */
package com.torrovo.ngtc.device.sound

import android.Manifest
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Vibrator
import com.torrovo.circuit.common.util.PlatformUtils
import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.ngtc.R
import com.torrovo.ngtc.cellular.CellularCallState
import com.torrovo.ngtc.device.cellular.DefaultCellularCallManager
import com.torrovo.ngtc.media.BluetoothState
import com.torrovo.ngtc.util.DefaultVisibilityStateData
import java.lang.reflect.Proxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AndroidAppResources
import unnamed.AndroidTelephonyProvider
import unnamed.AppDispatchers
import unnamed.ContextHolder
import unnamed.CoroutineScopeHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSoundManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val audio = shadowOf(context.getSystemService(AudioManager::class.java))
    private val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))
    /**
     * A real cellular call manager, shared with the sound manager, so its on-call state decides
     * how the ringtone plays.
     */
    private val cellular = DefaultCellularCallManager(AndroidTelephonyProvider(context), CoroutineScopeHolder(AppDispatchers()), ContextHolder(context))

    /**
     * Built with the Bluetooth proxy from noBluetoothDevice, so no headset route is ever reported.
     */
    private val sound = DefaultSoundManager(
        context, noBluetoothDevice(), DefaultVisibilityStateData(), PlatformUtils(context), cellular, AndroidAppResources(context),
        CoroutineScopeHolder(AppDispatchers()), AppDispatchers()
    )

    @Test
    fun aRingtoneNamedInTheSettingsRingsWithRingtoneFocusAndVibrationUntilStopped() {
        sound.play("Ringtone_3", true)
        // The settings name picks the raw resource with the same number.
        assertEquals(R.raw.ringtone_3, sound.currentPlayingAudioResource)
        val request = audio.lastAudioFocusRequest
        // The ringtone asks for full focus with ringtone usage.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.durationHint)
        assertEquals(AudioAttributes.USAGE_NOTIFICATION_RINGTONE, request.audioFocusRequest.audioAttributes.usage)
        // Half a second on and a second off, four times.
        assertArrayEquals(longArrayOf(0, 500, 1000, 500, 1000, 500, 1000, 500, 1000), vibrator.pattern)

        sound.stop()
        // Zero stands for nothing playing.
        assertEquals(0, sound.currentPlayingAudioResource)
        // Stopping abandons the very focus request that play made.
        assertSame(request.audioFocusRequest, audio.lastAbandonedAudioFocusRequest)
        assertTrue(vibrator.isCancelled)

        // A name without a sound plays nothing.
        sound.play("Ringtone_15", false)
        // The last focus request is still the earlier one, so the unknown name didn't ask for
        // focus.
        assertSame(request, audio.lastAudioFocusRequest)
    }

    @Test
    fun duringACellularCallARingtoneOnlyVibrates() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Answering the cellular call is reported straight to the manager, without a broadcast.
        cellular.onCallStateChanged(CellularCallState.ANSWERED)
        // Polls every 20 ms until the manager reports the call, since isOnCall may lag the state
        // change.
        runBlocking { while (!cellular.isOnCall) delay(20) }

        sound.play("Ringtone_1", true)
        // Null means the ringtone never asked for audio focus.
        assertNull(audio.lastAudioFocusRequest)
        assertTrue(vibrator.isVibrating)
    }
}

/** The Bluetooth service of a phone with no Bluetooth device and no wired headset, which comes with the app's start. */
internal fun noBluetoothDevice(): BluetoothService {
    // Answers keyed by method name: state flows for the observed states and false for the checks.
    val answers = mapOf(
        "getBluetoothState" to MutableStateFlow(BluetoothState.IDLE), "isWiredHeadsetPluggedIn" to MutableStateFlow(false),
        "getReconnectScoEvent" to MutableSharedFlow<Boolean>(), "isBluetoothEnabled" to false, "isBluetoothHeadsetConnected" to false
    )
    // Every call on the proxy returns the map's value for the method's name, so a method missing
    // from the map returns null, which a primitive return type can't take.
    return Proxy.newProxyInstance(BluetoothService::class.java.classLoader, arrayOf(BluetoothService::class.java)) { _, method, _ ->
        answers[method.name]
    } as BluetoothService
}
