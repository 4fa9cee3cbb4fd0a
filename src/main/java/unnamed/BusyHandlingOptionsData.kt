/*
 * Immutable value saying which busy-handling routes are available, with an optional voicemail
 * description.
 */
package unnamed

data class BusyHandlingOptionsData(
    val defaultRoutingAvailable: Boolean,
    val isBusySignalAvailable: Boolean,
    val isVoicemailAvailable: Boolean,
    val isAlternativeNumberAvailable: Boolean,
    val voiceMailDesc: String?
)
