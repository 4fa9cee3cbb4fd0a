package unnamed

/**
 * One-off events of the call indicator for its screen.
 */
sealed class CallIndicatorEvent {
    /** Which push targets the indicator offers; both are false when push isn't offered. */
    data class PushCallEvent(
        val isPushCallToDeskAvailable: Boolean,
        val isPushCallToAlternativeAvailable: Boolean,
    ) : CallIndicatorEvent()

    /** The calls list is to be opened. */
    object OpenCallsListScreen : CallIndicatorEvent()
}
