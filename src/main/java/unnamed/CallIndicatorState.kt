package unnamed

/**
 * What the call indicator bar shows for the call it stands for: its name and text, the timer
 * (started from defaultCallTime on the elapsed-realtime base), the icon shape, and which actions
 * the call offers.
 */
data class CallIndicatorState(
    val callName: String,
    val showMergeTimer: Boolean,
    val defaultCallTime: Long,
    val isHoldState: Boolean,
    val callText: String,
    val callIconShape: Int,
    val canEndCall: Boolean,
    val canHold: Boolean,
    val canRetrieve: Boolean,
    val canSwap: Boolean,
    val isPushCallAvailable: Boolean,
    val canPushToDesk: Boolean,
    val canPushToAlt: Boolean,
    val canPull: Boolean,
    val canAnswer: Boolean,
    val isConferenceCall: Boolean,
)
