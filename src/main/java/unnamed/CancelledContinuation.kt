package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class CancelledContinuation(
    handled: Boolean,
    cause: Throwable?
) : CompletionState(handled, cause) {

    // Updated only through RESUMED_UPDATER, which looks the field up by name
    @Volatile
    private var `_resumed$volatile`: Int = 0

    companion object {
        /**
         * The name string must exactly match the volatile Int field. A mismatch throws when the
         * companion initialises.
         */
        val RESUMED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater<CancelledContinuation>(CancelledContinuation::class.java, "_resumed\$volatile")
    }

}
