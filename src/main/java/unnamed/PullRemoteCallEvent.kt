package unnamed

/**
 * One-off events of the pull-remote-call screen.
 */
sealed class PullRemoteCallEvent {
    /** The remote call was pulled to this device. */
    object CallPulled : PullRemoteCallEvent()

    /** A message to show as a toast, by its string resource. */
    data class ShowToastExtras(val messageRes: Int) : PullRemoteCallEvent()

    /** The participants of the merged remote call are to be shown. */
    object ShowCallParticipants : PullRemoteCallEvent()

    /** The screen is to be closed. */
    object TerminateCall : PullRemoteCallEvent()
}
