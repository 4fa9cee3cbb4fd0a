/*
 * Closed set of messages from the telephony settings view model to its screen, so a when over them
 * can be exhaustive. Messages without values are objects, one shared instance each. The others are
 * plain classes, not data classes, so two of them are equal only if they are the same instance.
 */
package unnamed

/**
 * What the telephony settings view model tells its screen: the numbers, options and times as they
 * change, forwarding and routing switched on or off, the voicemail state, an error's string
 * resource, the option dialogs to open, and telephony going away (the screen goes back).
 */
sealed class TelephonySettingsEvent {
    class ShowError(val messageResId: Int) : TelephonySettingsEvent()
    object DisableCallForwarding : TelephonySettingsEvent()
    class EnableCallForwarding(val number: String?) : TelephonySettingsEvent()
    object EnableVoiceMailOptions : TelephonySettingsEvent()
    object EnableVoiceMailCallForwarding : TelephonySettingsEvent()
    object DisableVoiceMailOptions : TelephonySettingsEvent()
    object ShowCallForwardingDialog : TelephonySettingsEvent()
    object ShowTimerSecondsDialog : TelephonySettingsEvent()
    class VoiceMailDuration(val seconds: Int) : TelephonySettingsEvent()
    class DelayDuration(val seconds: Int) : TelephonySettingsEvent()
    object ResetForwardingNumber : TelephonySettingsEvent()
    object ClearAlternativeNumber : TelephonySettingsEvent()
    class ShowAlternativeNumber(val number: String) : TelephonySettingsEvent()
    object ShowAlternativeNumberDialog : TelephonySettingsEvent()
    object ClearIncomingRouting : TelephonySettingsEvent()
    class EnableCallRouting(val typeResId: Int, val extraStringId: String?, val extraStringArg: String?) : TelephonySettingsEvent()
    object ShowCallRoutingDialog : TelephonySettingsEvent()
    object NavigateBack : TelephonySettingsEvent()
    object ShowBusyHandlingDialog : TelephonySettingsEvent()
    /**
     * Both busy events carry the busy type as a string rather than the BusyType value that the
     * busy dialog's OK saves.
     */
    class BusyTypeChanged(val busyType: String) : TelephonySettingsEvent()
    class BusyTypeSelected(val busyType: String) : TelephonySettingsEvent()
}
