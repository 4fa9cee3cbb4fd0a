/*
 * Logs every focus change together with the manager's call flag, then decides from the change code
 * and that flag alone.
 */
package unnamed

import android.media.AudioManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.device.sound.DefaultSoundManager

/**
 * Audio focus changes of the sounds that DefaultSoundManager plays: when another app takes the
 * focus for good, the sound stops; a call keeps its audio.
 */
class AudioFocusChangeHandler(private val manager: DefaultSoundManager) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        Log.i("DefaultSoundManager", "onAudioFocusChange: $focusChange, isInCall: ${manager.inCall}")
        // Transient and ducking losses never stop the sound; only the permanent AUDIOFOCUS_LOSS
        // matches.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && !manager.inCall) {
            manager.stop()
        }
    }
}
