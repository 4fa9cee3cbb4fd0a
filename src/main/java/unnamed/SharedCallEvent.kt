/*
 * One event type per screen: the objects carry nothing and exist once each, while the data classes
 * carry what their screen needs and compare equal when their fields match.
 */
package unnamed

import com.torrovo.ngtc.activecall.model.CallAction

/**
 * What the call screen shows next, as SharedCallViewModel tells it: one event for each screen
 * the call activity opens.
 */
sealed class SharedCallEvent {
    /** The call action was not defined, so no screen is opened. */
    object Unknown : SharedCallEvent()

    data class IncomingCall(val callId: String, val isSecondCall: Boolean) : SharedCallEvent()

    data class PullRemoteCall(val callId: String) : SharedCallEvent()

    data class AnsweredCall(val callId: String) : SharedCallEvent()

    /**
     * displayName may be null; phoneNumber and action are always given.
     */
    data class OpenOutgoingCall(val phoneNumber: String, val action: CallAction, val displayName: String?) : SharedCallEvent()

    data class ActiveCall(val callId: String) : SharedCallEvent()

    object CallsList : SharedCallEvent()

    object NewCall : SharedCallEvent()

    object TransferCurrentCall : SharedCallEvent()

    object CallStatistics : SharedCallEvent()

    data class Participants(val isRemote: Boolean) : SharedCallEvent()
}
