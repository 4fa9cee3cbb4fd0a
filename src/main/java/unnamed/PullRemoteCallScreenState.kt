package unnamed

import com.torrovo.circuit.sdk.model.call.RedirectingUser
import com.torrovo.circuit.sdk.model.user.User

/**
 * [PullRemoteCallScreenState] represents the state of the pull remote call screen
 */
data class PullRemoteCallScreenState(
    val title: String,
    val titleColorId: Int,
    val callName: String,
    val callNumber: String,
    val userAvatarInfo: UserAvatarInfo,
    val isPullButtonVisible: Boolean,
    val isCallTerminateButtonVisible: Boolean,
    val isForwardedTitleVisible: Boolean,
    val forwardedName: String,
    val isMergedCall: Boolean,
    val callPeerUser: User?,
    val redirectingUser: RedirectingUser?
)
