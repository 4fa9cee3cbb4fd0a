/*
 * Works out whether a call can be answered on, or pushed to, the deskphone, the alternative number
 * (cell) or voice mail. It does this by combining the user's device configuration from the phone
 * call repository with the server's per-call permissions. Device-change events arrive through the
 * event bus and are mapped into a TelephonyDevicesState and a default call device, which are
 * published as read-only StateFlows. The answer-device result is computed once and cached until
 * releaseDevicesAvailability or a device-change event clears it, while the push checks query the
 * repository on every call.
 */
package com.torrovo.ngtc.activecall

import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.TelephonyDevices
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import net.mirivio.protobuf.call.AtcCallInfo.Position
import kotlinx.coroutines.flow.StateFlow
import unnamed.IncomingCallDevicesState
import org.greenrobot.eventbus.Subscribe
import unnamed.TelephonyDevicesEvent
import unnamed.TelephonyDevicesState

/**
 * Checks for the current call situation whether devices are available to answer the call
 */
class AlternativeDevicesManagerImpl(
    private val phoneCallRepository: PhoneCallRepositoryImpl,
    private val eventBus: EventBus
) : AlternativeDevicesManager {

    /**
     * Cached result of getIncomingCallDevicesState; null means the next call recomputes it from
     * the repository.
     */
    private var incomingCallDevicesState: IncomingCallDevicesState? = null

    /**
     * Starts with all seven flags false, so collectors see no usable devices until the first
     * TelephonyDevicesEvent arrives.
     */
    private val telephonyDevicesFlow =
        MutableStateFlow(TelephonyDevicesState(false, false, false, false, false, false, false))

    private val defaultCallDeviceFlow = MutableStateFlow(Position())

    /**
     * Read-only views handed out to callers, so only onCallDevicesChange can change the published
     * values.
     */
    private val telephonyDevicesStateView: StateFlow<TelephonyDevicesState> =
        telephonyDevicesFlow.asStateFlow()
    private val defaultCallDeviceView: StateFlow<Position> = defaultCallDeviceFlow.asStateFlow()

    init {
        // Registration is what lets the @Subscribe method onCallDevicesChange receive
        // TelephonyDevicesEvent posts from the bus.
        eventBus.register(this)
    }

    /**
     * get default answer device
     * @return Position default answer device
     */
    override suspend fun getDefaultAnswerDevice(): Position? {
        // Yields null when the repository has no device configuration.
        return phoneCallRepository.getDevices()?.defaultAnswerDevice
    }

    /**
     * Default call device
     * @return Position default call device
     */
    override val defaultCallDevice: StateFlow<Position>
        get() {
        return defaultCallDeviceView
    }

    /**
     * Get Devices state for current or to be established call
     * @param callId: For voice mail device availability, provide the call id for the device availability
     * @return IncomingCallDevicesState
     */
    override suspend fun getIncomingCallDevicesState(callId: String?): IncomingCallDevicesState {
        // The cached value is returned whatever callId is passed, so a second call with a
        // different callId gets the first result until the cache is cleared.
        incomingCallDevicesState?.let {
            return it
        }

        // Check devices provided by the server to check if user answer call is enabled
        val canAnswerOnVoiceMail =
            phoneCallRepository.canAnswerOnDevice(CallDevices.VOICE_MAIL, callId)
        val canAnswerOnAlternativeNumber =
            phoneCallRepository.canAnswerOnDevice(CallDevices.CELL, callId)
        val canAnswerOnDeskphone =
            phoneCallRepository.canAnswerOnDevice(CallDevices.DESK_PHONE, callId)

        // Check devices provided by the server to check if user have configured it.
        val devices = phoneCallRepository.getDevices()?.let { mapToDevicesState(it) }

        // When the repository returns no devices, every configured flag falls back to false, so
        // all three answer options come out false.
        val isAnswerDeviceDeskphone = devices?.isAnswerDeviceDeskphone ?: false
        val isAnswerDeviceAlternativeNumber = devices?.isAnswerDeviceAlternativeNumber ?: false
        val isSendToVoiceMail = devices?.isSendToVoiceMail ?: false

        Log.i(
            TAG,
            "getIncomingCallDevicesState: isAnswerOnVM = $canAnswerOnVoiceMail, isAnswerOnAlternativeNumber = $canAnswerOnAlternativeNumber, " +
                    "isAnswerOnDesk = $canAnswerOnDeskphone, isAnswerDeviceDeskphone = $isAnswerDeviceDeskphone, " +
                    "isAnswerDeviceAlternativeNumber = $isAnswerDeviceAlternativeNumber, isSendToVoiceMail = $isSendToVoiceMail"
        )

        // compare user configuration and system (backend) configuration
        return IncomingCallDevicesState(
            isAnswerDeviceDeskphone && canAnswerOnDeskphone,
            isAnswerDeviceAlternativeNumber && canAnswerOnAlternativeNumber,
            isSendToVoiceMail && canAnswerOnVoiceMail
        ).also {
            // Each field is true only when the user configured the device and the server allows
            // it. For example, a deskphone in the answer devices with
            // canAnswerOnDevice(DESK_PHONE) false gives false for the deskphone.
            incomingCallDevicesState = it
        }
    }

    override val telephonyDevicesState: StateFlow<TelephonyDevicesState>
        get() {
        return telephonyDevicesStateView
    }

    /**
     * Clearing the cache forces the next getIncomingCallDevicesState to query the repository
     * again.
     */
    override fun releaseDevicesAvailability() {
        incomingCallDevicesState = null
    }

    override suspend fun isPushCallToAlternativeAvailable(callId: String?): Boolean {
        Log.d(TAG, "isPushCallToAlternativeAvailable for callId: $callId")
        val canPushToAlternative = phoneCallRepository.canPushLocalCall(callId)
        // Checks whether any push device's name matches the CELL title; a missing device list
        // counts as false.
        val mappedPushDevices =
            phoneCallRepository.getDevices()?.pushDevices?.map { it.name.name }
                ?.contains(CallDevices.CELL.title) ?: false
        Log.i(
            TAG,
            "isPushCallToAlternativeAvailable: isPushLocalCall = $canPushToAlternative, isAlternativeAvailable = $mappedPushDevices"
        )
        // canPushLocalCall can return null, and comparing with true treats null as not available.
        return canPushToAlternative == true && mappedPushDevices
    }

    override suspend fun isPushCallToDeskAvailable(callId: String?): Boolean {
        Log.d(TAG, "isPushCallToAlternativeAvailable for callId: $callId")
        // A null answer from the repository is treated as false here, in the same way as in the
        // alternative-number check.
        val canPushToDesk = phoneCallRepository.canPushLocalCall(callId) ?: false
        val mappedPushDevices =
            phoneCallRepository.getDevices()?.pushDevices?.map { it.name.name }
                ?.contains(CallDevices.DESK_PHONE.title) ?: false
        Log.i(
            TAG,
            "isPushCallToDeskAvailable: isPushLocalCall = $canPushToDesk, isDeskAvailable = $mappedPushDevices"
        )
        return canPushToDesk && mappedPushDevices
    }

    /**
     * Receive the call device changes and prepare the devices availability UI methods as per the new device changes
     * @param event object provided by the backend for the call device changes
     */
    @Subscribe
    fun onCallDevicesChange(event: TelephonyDevicesEvent) {
        // Events without devices fall through to return, leaving the cache and both flows
        // unchanged.
        event.devices?.let { devices ->
            Log.i(TAG, "onCallDevicesChange $devices")
            Log.i(TAG, "defaultCallDevice  ${devices.defaultCallDevice.name}")

            // The cache is cleared before new values are published, so answer availability is
            // recomputed against the new configuration.
            incomingCallDevicesState = null
            val mappedDevices = devices.let { mapToDevicesState(it) }
            telephonyDevicesFlow.value = mappedDevices
            defaultCallDeviceFlow.value = devices.defaultCallDevice
        } ?: return
    }

    companion object {
        private const val TAG = "AlternativeDeviceManager"

        /**
         * Turns each of the three device lists into names and tests them for membership of the
         * DESK_PHONE, CELL and VOICE_MAIL titles. The answer list drives both answer flags and the
         * voice-mail flag.
         */
        private fun mapToDevicesState(devices: TelephonyDevices): TelephonyDevicesState {
            // Null entries or names become empty strings, so each list keeps one name per entry
            // before the contains checks.
            val supportedDevices = devices.callDevices.map { it?.name?.name ?: "" }
            val pushDevices = devices.pushDevices.map { it?.name?.name ?: "" }
            val answerDevices = devices.answerDevices.map { it?.name?.name ?: "" }

            return TelephonyDevicesState(
                isCallDeviceDeskphone = supportedDevices.contains(CallDevices.DESK_PHONE.title),
                isCallDeviceAlternativeNumber = supportedDevices.contains(CallDevices.CELL.title),
                isPushDeviceDeskphone = pushDevices.contains(CallDevices.DESK_PHONE.title),
                isPushDeviceAlternativeNumber = pushDevices.contains(CallDevices.CELL.title),
                isAnswerDeviceDeskphone = answerDevices.contains(CallDevices.DESK_PHONE.title),
                isAnswerDeviceAlternativeNumber = answerDevices.contains(CallDevices.CELL.title),
                isSendToVoiceMail = answerDevices.contains(CallDevices.VOICE_MAIL.title)
            )
        }
    }
}
