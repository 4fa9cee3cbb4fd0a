/*
 * Holds one read-only snapshot of the call screen: the timer base, title and number, the peer user
 * with name and avatar, colors, the selection state of the mute, dial pad, speaker, hold and more
 * controls, and flags for forwarding, push, pull, merge, voicemail and remote calls. Equality,
 * hashing and text form are written out by hand over all twenty-seven properties, so two snapshots
 * with the same values compare equal and hash alike.
 */
package unnamed

import com.torrovo.circuit.sdk.model.call.RedirectingUser
import com.torrovo.circuit.sdk.model.user.User

/**
 * Every property is a val fixed by the constructor, so changing one value means building a new
 * instance with all twenty-seven arguments; redirectingUser and isRemote are the only nullable
 * ones, and isRemote has three states, with null distinct from false.
 */
class CallScreenState(
        val timerBase: Long,
        val isCallEstablished: Boolean,
        val callTitle: String,
        val callNumber: String,
        val callPeerUser: User,
        val callPeerUserName: String,
        val isMuteSelected: Boolean,
        val isDialPadSelected: Boolean,
        val isSpeakerSelected: Boolean,
        val isHoldOnSelected: Boolean,
        val isHoldOnEnabled: Boolean,
        val isHoldState: Boolean,
        val isMoreSelected: Boolean,
        val screenColors: CallScreenColors,
        val userAvatarInfo: UserAvatarInfo,
        val isTerminateCallButtonDisabled: Boolean,
        val isForwardedTitleVisible: Boolean,
        val forwardedName: String,
        val isNewCallEnabled: Boolean,
        val isPushToDeskVisible: Boolean,
        val isPushToAlternativeVisible: Boolean,
        val isPullRemoteCallVisible: Boolean,
        val isMergedCall: Boolean,
        val isVoicemail: Boolean,
        val redirectingUser: RedirectingUser?,
        val isRemote: Boolean?,
        val isRemoteCallActive: Boolean
) {
    /**
     * Compares fields in declaration order and returns false at the first difference;
     * callPeerUser, screenColors, userAvatarInfo and redirectingUser are compared through their
     * own equals, so their rules decide equality here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallScreenState) return false

        if (timerBase != other.timerBase) return false
        if (isCallEstablished != other.isCallEstablished) return false
        if (callTitle != other.callTitle) return false
        if (callNumber != other.callNumber) return false
        if (callPeerUser != other.callPeerUser) return false
        if (callPeerUserName != other.callPeerUserName) return false
        if (isMuteSelected != other.isMuteSelected) return false
        if (isDialPadSelected != other.isDialPadSelected) return false
        if (isSpeakerSelected != other.isSpeakerSelected) return false
        if (isHoldOnSelected != other.isHoldOnSelected) return false
        if (isHoldOnEnabled != other.isHoldOnEnabled) return false
        if (isHoldState != other.isHoldState) return false
        if (isMoreSelected != other.isMoreSelected) return false
        if (screenColors != other.screenColors) return false
        if (userAvatarInfo != other.userAvatarInfo) return false
        if (isTerminateCallButtonDisabled != other.isTerminateCallButtonDisabled) return false
        if (isForwardedTitleVisible != other.isForwardedTitleVisible) return false
        if (forwardedName != other.forwardedName) return false
        if (isNewCallEnabled != other.isNewCallEnabled) return false
        if (isPushToDeskVisible != other.isPushToDeskVisible) return false
        if (isPushToAlternativeVisible != other.isPushToAlternativeVisible) return false
        if (isPullRemoteCallVisible != other.isPullRemoteCallVisible) return false
        if (isMergedCall != other.isMergedCall) return false
        if (isVoicemail != other.isVoicemail) return false
        // Kotlin's != on nullable values treats two nulls as equal and a null against a non-null
        // as different, so no separate null check is needed.
        if (redirectingUser != other.redirectingUser) return false
        if (isRemote != other.isRemote) return false
        if (isRemoteCallActive != other.isRemoteCallActive) return false

        // Reached only when all twenty-seven comparisons match.
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running total by 31 before
     * adding each field's hash, with Int overflow wrapping silently; any field added to or removed
     * from equals must change here too, so that equal snapshots keep equal hashes.
     */
    override fun hashCode(): Int {
        // Long hashing xors the upper and lower 32 bits, so a timerBase of 0 starts result at 0.
        var result = timerBase.hashCode()
        // Boolean hashes are 1231 for true and 1237 for false; with timerBase 0 and the call
        // established, result becomes 31 * 0 + 1231 = 1231.
        result = 31 * result + isCallEstablished.hashCode()
        result = 31 * result + callTitle.hashCode()
        result = 31 * result + callNumber.hashCode()
        result = 31 * result + callPeerUser.hashCode()
        result = 31 * result + callPeerUserName.hashCode()
        result = 31 * result + isMuteSelected.hashCode()
        result = 31 * result + isDialPadSelected.hashCode()
        result = 31 * result + isSpeakerSelected.hashCode()
        result = 31 * result + isHoldOnSelected.hashCode()
        result = 31 * result + isHoldOnEnabled.hashCode()
        result = 31 * result + isHoldState.hashCode()
        result = 31 * result + isMoreSelected.hashCode()
        result = 31 * result + screenColors.hashCode()
        result = 31 * result + userAvatarInfo.hashCode()
        result = 31 * result + isTerminateCallButtonDisabled.hashCode()
        result = 31 * result + isForwardedTitleVisible.hashCode()
        result = 31 * result + forwardedName.hashCode()
        result = 31 * result + isNewCallEnabled.hashCode()
        result = 31 * result + isPushToDeskVisible.hashCode()
        result = 31 * result + isPushToAlternativeVisible.hashCode()
        result = 31 * result + isPullRemoteCallVisible.hashCode()
        result = 31 * result + isMergedCall.hashCode()
        result = 31 * result + isVoicemail.hashCode()
        // A null redirectingUser hashes to 0 through the nullable hashCode extension instead of
        // throwing; the same holds for isRemote below.
        result = 31 * result + redirectingUser.hashCode()
        result = 31 * result + isRemote.hashCode()
        result = 31 * result + isRemoteCallActive.hashCode()
        return result
    }

    /**
     * Renders every property as a name=value pair in declaration order, using each nested object's
     * own toString.
     */
    override fun toString(): String {
        return "CallScreenState(timerBase=$timerBase, isCallEstablished=$isCallEstablished, " +
                "callTitle=$callTitle, callNumber=$callNumber, callPeerUser=$callPeerUser, " +
                "callPeerUserName=$callPeerUserName, isMuteSelected=$isMuteSelected, " +
                "isDialPadSelected=$isDialPadSelected, isSpeakerSelected=$isSpeakerSelected, " +
                "isHoldOnSelected=$isHoldOnSelected, isHoldOnEnabled=$isHoldOnEnabled, " +
                "isHoldState=$isHoldState, isMoreSelected=$isMoreSelected, screenColors=$screenColors, " +
                "userAvatarInfo=$userAvatarInfo, isTerminateCallButtonDisable=$isTerminateCallButtonDisabled, " +
                "isForwardedTitleVisible=$isForwardedTitleVisible, forwardedName=$forwardedName, " +
                "isNewCallEnabled=$isNewCallEnabled, isPushToDeskVisible=$isPushToDeskVisible, " +
                "isPushToAlternativeVisible=$isPushToAlternativeVisible, isPullRemoteCallVisible=$isPullRemoteCallVisible, " +
                "isMergedCall=$isMergedCall, isVoicemail=$isVoicemail, redirectingUser=$redirectingUser, " +
                "isRemote=$isRemote, isRemoteCallActive=$isRemoteCallActive)"
    }
}
