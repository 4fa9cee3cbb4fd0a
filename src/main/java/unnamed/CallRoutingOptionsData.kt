package unnamed

/**
 * The routing options the server offers: null hides an option, false shows it disabled.
 * voicemailResourceName names a string that qualifies the voicemail option.
 */
data class CallRoutingOptionsData(
    val defaultRoutingEnabled: Boolean?,
    val deskPhoneEnabled: Boolean?,
    val clientEnabled: Boolean?,
    val alternativeNumberEnabled: Boolean?,
    val voicemailEnabled: Boolean?,
    val otherEnabled: Boolean?,
    val voicemailResourceName: String?
)
