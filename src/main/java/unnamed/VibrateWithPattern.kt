package unnamed

import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrates the pattern (off and on timings in milliseconds) the given number of times in a row.
 */
fun vibrateWithPattern(vibrator: Vibrator, pattern: LongArray, times: Int) {
    val timings = LongArray(pattern.size * times) { pattern[it % pattern.size] }
    vibrator.vibrate(VibrationEffect.createWaveform(timings, -1))
}
