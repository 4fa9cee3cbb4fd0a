/*
 * Receives countdown events: the remaining time on each tick, total progress, cancellation and
 * stop.
 */
package unnamed

interface TimerListener {
    fun onTick(millisUntilFinished: Long)

    fun onProgress(totalProgress: Long)

    fun onCancel()

    fun onStop()
}
