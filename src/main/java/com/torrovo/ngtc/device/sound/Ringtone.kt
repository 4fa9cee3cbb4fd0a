package com.torrovo.ngtc.device.sound

import androidx.annotation.RawRes
import com.torrovo.ngtc.R

/**
 * The ringtones that the settings offer ("Ringtone_1" to "Ringtone_14"), each with the raw
 * resource that plays it.
 */
enum class Ringtone(@RawRes val rawResource: Int) {
    Ringtone_1(R.raw.ringtone_1),
    Ringtone_2(R.raw.ringtone_2),
    Ringtone_3(R.raw.ringtone_3),
    Ringtone_4(R.raw.ringtone_4),
    Ringtone_5(R.raw.ringtone_5),
    Ringtone_6(R.raw.ringtone_6),
    Ringtone_7(R.raw.ringtone_7),
    Ringtone_8(R.raw.ringtone_8),
    Ringtone_9(R.raw.ringtone_9),
    Ringtone_10(R.raw.ringtone_10),
    Ringtone_11(R.raw.ringtone_11),
    Ringtone_12(R.raw.ringtone_12),
    Ringtone_13(R.raw.ringtone_13),
    Ringtone_14(R.raw.ringtone_14)
}
