/*
 * Immutable snapshot of one call entry for a list item. It holds the SDK Call, its state and the
 * participants. It also carries the peer user and avatar info, timing values and boolean flags for
 * the actions the item offers. Call, callId, state, participants, callPeerUserName and
 * establishedTime may be null.
 */
package unnamed

import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.CallStateBl
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.model.call.Participant
import com.torrovo.circuit.sdk.model.user.User

/**
 * As a data class, equality compares every property, so a change to any single flag or to
 * timerBase makes two states unequal. copy() can change one field.
 */
data class CallsListItemScreenState(
    val call: Call?,
    val callId: String?,
    val state: CallStateBl?,
    val timerBase: Long,
    val isCallEstablished: Boolean,
    val participants: List<Participant>?,
    val callPeerUser: User,
    val callPeerUserName: String?,
    val establishedTime: Long?,
    val isHoldOnSelected: Boolean,
    val isHoldOnEnabled: Boolean,
    val isHoldState: Boolean,
    val userAvatarInfo: UserAvatarInfo,
    val isHangupCallEnabled: Boolean,
    val isPushToDeskAvailable: Boolean,
    val isPushToAlternativeAvailable: Boolean,
    val isAnswerWithDeskphoneAvailable: Boolean,
    val isAnswerWithAlternativeNumberAvailable: Boolean,
    val isMergedCall: Boolean,
    val canSwap: Boolean,
    val canAnswer: Boolean,
    val canRetrieve: Boolean,
    val canHold: Boolean,
    val canPull: Boolean,
    val callState: CallStateEnum,
    val callStateTitle: String
)
