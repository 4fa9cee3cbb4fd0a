package unnamed

/**
 * The call the call screen is opened for, as its intent gives it: the call id with whether it is
 * the second call, or the number and name to dial.
 */
data class CallParameters(
    val callId: String,
    val isSecondCall: Boolean,
    val phoneNumber: String,
    val displayName: String?,
)
