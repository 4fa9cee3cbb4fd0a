/*
 * Holds a minute-based timer task for mode 1, or an AtomicInteger starting at 0 for any other
 * mode.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class TimeoutOrCounter {
    public val value: Any

    constructor(mode: Int) {
        when (mode) {
            1 -> value = MinuteTimerTask(TimeoutDuration.shared, TimeUnit.MINUTES)
            else -> value = AtomicInteger(0)
        }
    }
}
