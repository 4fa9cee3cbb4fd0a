/*
 * Bridges the SDK's AudioHandler to the app: players from createAudio forward to the one
 * SoundManager, and device queries return name strings.
 */
package unnamed

import android.content.Context
import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.sdk.core.js.handlers.AudioHandler
import com.torrovo.circuit.sdk.rtc.PeerConnectionManager

/**
 * The SDK script's audio: the sounds it plays go through the app's sound manager, and the devices
 * it asks for are the Bluetooth headset when one is connected, else the phone's own.
 */
class AudioDeviceHandler(
    private val peerConnectionManager: PeerConnectionManager,
    private val soundManager: SoundManager,
    private val bluetoothService: BluetoothService,
    private val context: Context
) : AudioHandler {

    override fun createAudio(filename: String): AudioHandler.Player = object : AudioHandler.Player {
        // loop is per player, but pause and stop go to the shared manager without a file name, so
        // they act on whatever it is playing; setLoop affects the next play.
        private var loop = false

        override fun play() = soundManager.play(filename, loop)
        override fun pause() = soundManager.pause()
        override fun stop() = soundManager.stop()
        override fun isLoop() = loop
        override fun setLoop(bLoop: Boolean) {
            loop = bLoop
        }
    }

    override fun getPlaybackDevice(): String = audioDevice()

    override fun getRecordingDevice(): String = audioDevice()

    /**
     * An empty string when no camera is preferred.
     */
    override fun getVideoDevice(): String = peerConnectionManager.preferredCameraName ?: ""

    /**
     * Playback and recording always agree: the literal "bluetooth" while a headset is connected,
     * else the package name.
     */
    private fun audioDevice(): String =
        if (bluetoothService.isBluetoothHeadsetConnected) "bluetooth" else context.packageName
}
