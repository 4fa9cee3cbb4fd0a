/*
 * Immutable flags saying whether calling, pushing and answering use the deskphone or alternative
 * number, plus send-to-voicemail.
 */
package unnamed

data class TelephonyDevicesState(
    val isCallDeviceDeskphone: Boolean,
    val isCallDeviceAlternativeNumber: Boolean,
    val isPushDeviceDeskphone: Boolean,
    val isPushDeviceAlternativeNumber: Boolean,
    val isAnswerDeviceDeskphone: Boolean,
    val isAnswerDeviceAlternativeNumber: Boolean,
    val isSendToVoiceMail: Boolean,
)
