/*
 * Each sound carries its raw resource id; only the tone for a call arriving during another call is
 * defined.
 */
package com.torrovo.ngtc.device.sound

import androidx.annotation.RawRes
import com.torrovo.ngtc.R

/**
 * The sounds played within a call, which DefaultSoundManager plays as call audio.
 */
enum class ActiveCallSounds(@RawRes val rawResource: Int) {
    INCOMING_CALL_DURING_CALL(R.raw.sound_calling_incoming_call_during_call)
}
