/*
 * Carries what an incoming-call screen shows: a title resource, the caller's name and number, the
 * user and avatar info, the forwarding line, and flags for which answer and decline actions are
 * offered. It is immutable and has hand-written equals, hashCode and toString that each cover
 * every constructor property. Two instances with equal fields therefore behave as the same value,
 * for example when state is compared to detect a change. The redirecting user and the default
 * answer device are the only nullable properties.
 */
package unnamed

import com.torrovo.circuit.sdk.model.call.RedirectingUser
import com.torrovo.circuit.sdk.model.user.User
import net.mirivio.protobuf.call.AtcCallInfo

class IncomingCallScreenState(
    val titleResId: Int,
    val callName: String,
    val callNumber: String,
    val user: User,
    val userAvatarInfo: UserAvatarInfo,
    val isForwardedTitleVisible: Boolean,
    val forwardedName: String,
    val isSendToVoicemailAvailable: Boolean,
    val isAnswerWithDeskphoneAvailable: Boolean,
    val isAnswerWithAlternativeNumberAvailable: Boolean,
    val isIgnoreCallAvailable: Boolean,
    val redirectingUser: RedirectingUser?,
    val defaultAnswerDevice: AtcCallInfo.Position?,
) {

    /**
     * Compares all thirteen properties in declaration order and stops at the first difference. The
     * identity check lets a comparison with itself return without walking the fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomingCallScreenState) return false
        if (titleResId != other.titleResId) return false
        if (callName != other.callName) return false
        if (callNumber != other.callNumber) return false
        if (user != other.user) return false
        if (userAvatarInfo != other.userAvatarInfo) return false
        if (isForwardedTitleVisible != other.isForwardedTitleVisible) return false
        if (forwardedName != other.forwardedName) return false
        if (isSendToVoicemailAvailable != other.isSendToVoicemailAvailable) return false
        if (isAnswerWithDeskphoneAvailable != other.isAnswerWithDeskphoneAvailable) return false
        if (isAnswerWithAlternativeNumberAvailable != other.isAnswerWithAlternativeNumberAvailable) return false
        if (isIgnoreCallAvailable != other.isIgnoreCallAvailable) return false
        // The two nullable properties count as equal when both are null.
        if (redirectingUser != other.redirectingUser) return false
        if (defaultAnswerDevice != other.defaultAnswerDevice) return false

        return true
    }

    /**
     * Folds every property into the result with the 31 multiplier, in the same order that equals
     * checks them, so equal instances hash alike. A new property has to be added to equals,
     * hashCode and toString together.
     */
    override fun hashCode(): Int {
        var result = titleResId.hashCode()
        result = ((31 * result) + callName.hashCode());
        result = ((31 * result) + callNumber.hashCode());
        result = ((31 * result) + user.hashCode());
        result = ((31 * result) + userAvatarInfo.hashCode());
        result = ((31 * result) + isForwardedTitleVisible.hashCode());
        result = ((31 * result) + forwardedName.hashCode());
        result = ((31 * result) + isSendToVoicemailAvailable.hashCode());
        result = ((31 * result) + isAnswerWithDeskphoneAvailable.hashCode());
        result = ((31 * result) + isAnswerWithAlternativeNumberAvailable.hashCode());
        result = ((31 * result) + isIgnoreCallAvailable.hashCode());
        // A null property adds 0, which matches equals treating two nulls as equal.
        result = ((31 * result) + (redirectingUser?.hashCode() ?: 0));
        result = ((31 * result) + (defaultAnswerDevice?.hashCode() ?: 0));
        return result;
    }

    /**
     * Prints every property by name, including the nullable ones, which appear as null when unset.
     */
    override fun toString(): String =
        "IncomingCallScreenState(titleResId=$titleResId, callName=$callName, callNumber=$callNumber," +
                " user=$user, userAvatarInfo=$userAvatarInfo, isForwardedTitleVisible=$isForwardedTitleVisible," +
                " forwardedName=$forwardedName, isSendToVoicemailAvailable=$isSendToVoicemailAvailable," +
                " isAnswerWithDeskphoneAvailable=$isAnswerWithDeskphoneAvailable," +
                " isAnswerWithAlternativeNumberAvailable=$isAnswerWithAlternativeNumberAvailable," +
                " isIgnoreCallAvailable=$isIgnoreCallAvailable, redirectingUser=$redirectingUser, " +
                "defaultAnswerDevice=$defaultAnswerDevice)"
}
