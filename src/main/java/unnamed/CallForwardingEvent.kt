/*
 * Models every update the forwarding screen reacts to as one sealed type, so a when can cover each
 * case. The Number classes carry a nullable number; the objects carry nothing.
 */
package unnamed

/**
 * What the call forwarding screen shows: a kind's current number, a kind with no forwarding set
 * (its State), forwarding to voicemail, the options dialog, or an error's string resource.
 */
sealed class CallForwardingEvent {
    class ImmediateNumber(val number: String?) : CallForwardingEvent()
    class NoAnswerNumber(val number: String?) : CallForwardingEvent()
    class BusyNumber(val number: String?) : CallForwardingEvent()
    object ImmediateState : CallForwardingEvent()
    object NoAnswerState : CallForwardingEvent()
    object BusyState : CallForwardingEvent()
    object VoiceMailState : CallForwardingEvent()
    object OpenDialog : CallForwardingEvent()
    class ErrorEvent(val error: Int) : CallForwardingEvent()
}
