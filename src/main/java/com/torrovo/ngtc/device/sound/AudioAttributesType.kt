package com.torrovo.ngtc.device.sound

/**
 * What a sound is played as: call audio, a ringtone or other media. DefaultSoundManager maps each
 * to its audio attributes.
 */
enum class AudioAttributesType {
    VOICE,
    RINGTONE,
    MEDIA
}
