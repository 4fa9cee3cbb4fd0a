/*
 * Sends the system broadcasts to the started app and checks that they reach it. A phone-state
 * broadcast reaches the cellular call manager, whose call leaves an app ringtone vibrating without
 * audio focus. A Bluetooth connection broadcast, followed by a sticky SCO state broadcast, moves
 * the Bluetooth service from connected to SCO connected and turns the speaker off.
 */
package com.torrovo.ngtc.device

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.media.AudioManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import com.torrovo.ngtc.main.StartedApp
import com.torrovo.ngtc.media.BluetoothState
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The system's broadcasts about the phone's other calls and its headsets reach the started app. */
@RunWith(RobolectricTestRunner::class)
class DeviceBroadcastsTest {
    /**
     * A new StartedApp for each test instance, closed after every test.
     */
    private val started = StartedApp()
    private val app = started.app
    private val audio = app.getSystemService(AudioManager::class.java)

    @After
    fun tearDown() = started.close()

    @Test
    fun aCellularCallReachesTheCallManagerAndSilencesTheRingtone(): Unit = with(started) {
        // The phone-state broadcast is read only with this permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val cellular = app.appComponent.cellularCallManagerProvider.get()
        // Sends the system's phone-state broadcast with the given state extra.
        fun phoneState(state: String) =
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        await("on a cellular call") { cellular.isOnCall }
        // During it, an app call's ringtone only vibrates.
        app.appComponent.soundManagerProvider.get().play("Ringtone_1", true)
        // No audio focus request at all means the ringtone didn't take the audio; the vibrator
        // still runs.
        assertNull(shadowOf(audio).lastAudioFocusRequest)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)

        // Going idle ends the cellular call in the manager's view.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        await("cellular call over") { !cellular.isOnCall }
    }

    @Test
    fun aBluetoothHeadsetTakesTheCallsAudio(): Unit = with(started) {
        val bluetooth = app.appComponent.bluetoothServiceProvider.get()
        val sound = app.appComponent.soundManagerProvider.get()
        // An ongoing app call with the speaker on, so the headset's connection has a speaker to
        // turn off.
        sound.setNgtcCallStatus(true)
        sound.setSpeakerState(true, false)

        // Any remote device with a valid hardware address stands for the headset.
        val headset = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:44:55")
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))
        // Connecting the headset both changes the Bluetooth state and turns the speaker off.
        await("headset connected") { bluetooth.bluetoothState.value == BluetoothState.DEVICE_CONNECTED && !sound.isSpeakerEnabled.value }

        // The headset's audio link is up (the system keeps the last SCO state as a sticky broadcast).
        app.sendStickyBroadcast(Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED)
            .putExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTING))
        // SCO_CONNECTED and the audio manager's SCO flag together mean the call's audio runs over
        // the headset.
        await("audio on the headset") { bluetooth.bluetoothState.value == BluetoothState.SCO_CONNECTED && audio.isBluetoothScoOn }
        assertTrue(sound.isBluetoothScoConnected)
    }
}
