package unnamed

import com.torrovo.ngtc.callrouting.CallRoutingType

/**
 * What the telephony settings view model tells its screen: the numbers, options and times as they
 * change, forwarding and routing switched on or off, the voicemail state, an error's string
 * resource, and telephony going away.
 */
sealed class SettingsEvent {
    class AlternativeNumberChanged(val number: String) : SettingsEvent()
    object AlternativeNumberCleared : SettingsEvent()
    class BusyHandlingOptionChanged(val busyType: String) : SettingsEvent()
    class CallForwardingNumberChanged(val number: String) : SettingsEvent()
    object CallForwardingDisabled : SettingsEvent()
    class CallRoutingEnabled(val type: CallRoutingType) : SettingsEvent()
    object CallRoutingDisabled : SettingsEvent()
    class CallRoutingTimeChanged(val seconds: Int) : SettingsEvent()
    class ErrorEvent(val messageResId: Int) : SettingsEvent()
    object TelephonyUnavailable : SettingsEvent()
    object VoiceMailEnabled : SettingsEvent()
    object VoiceMailATCEnabled : SettingsEvent()
    object VoiceMailDisabled : SettingsEvent()
    class VoiceMailATCTimeChanged(val seconds: Int) : SettingsEvent()
}
