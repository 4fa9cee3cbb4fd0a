package unnamed

/**
 * Where an incoming call can be answered besides the app: the desk phone, the alternative number
 * or the voice mail.
 */
data class IncomingCallDevicesState(
    val isDeskPhoneAvailable: Boolean,
    val isAlternativeAvailable: Boolean,
    val isVoiceMailAvailable: Boolean
)
