/*
 * Joins the given number of copies of the pattern into one waveform and plays it once, since
 * repeat index -1 means no looping; times 0 leaves the timings empty.
 */
package unnamed

import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrates the pattern (off and on timings in milliseconds, off first) the given number of times in
 * a row. A pattern that ends off runs into the next repetition's leading off time.
 */
fun vibrateWithPattern(vibrator: Vibrator, pattern: LongArray, times: Int) {
    val timings = mutableListOf<Long>()
    // Merging keeps off and on times alternating. An odd size means the list ends on an off time,
    // so the next copy's leading off time is added to it. For example, [100,200,300] twice gives
    // [100,200,400,200,300].
    repeat(times) {
        pattern.forEachIndexed { index, time ->
            if (index == 0 && timings.size % 2 == 1) timings[timings.lastIndex] += time else timings += time
        }
    }
    vibrator.vibrate(VibrationEffect.createWaveform(timings.toLongArray(), -1))
}
