/*
 * Wraps the SDK phone-call service as a repository: each query forwards to phoneCallSvc and turns
 * a failed result into null or false. getPhoneCalls also publishes the fetched list on call, and
 * hold, end, transfer, retrieve, swap and merge publish their outcome on polls. The timed
 * isInitiatePhoneCallAllowed overload stores its callback in telephonyCallback and registers on
 * the event bus. onTelephonyAvailable or the end of the delay then invokes that callback and
 * resets it to a no-op, so the later of the two calls finds nothing to invoke.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.TelephonyDevices
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import com.torrovo.ngtc.callrouting.CallDevices
import net.mirivio.protobuf.call.AtcCallInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BooleanEventHolder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Label passed to the result helpers on every service call made here.
 */
private const val TAG = "PhoneCallRepositoryImpl"

// The graph makes a repository for each of its users, over the one SDK: they share these flows.
private val callQueue = MutableSharedFlow<List<Call>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
/**
 * Each item pairs the call id (null for a merge) with the action's success flag; with 16 buffered
 * slots and no overflow policy, emit suspends only once 16 outcomes wait on the slowest
 * subscriber.
 */
private val actionOutcomes = MutableSharedFlow<Pair<String?, Boolean>>(extraBufferCapacity = 16)

class PhoneCallRepositoryImpl(
    private val phoneCallSvc: PhoneCallSvc,
    private val eventBus: EventBus,
) : PhoneCallRepository {

    // Callback of the pending timed availability wait, or a no-op when no wait is pending; written
    // by the timed isInitiatePhoneCallAllowed and cleared after each use by it or by
    // onTelephonyAvailable.
    private var telephonyCallback: (Boolean) -> Unit = {}

    // With no replay, a collector sees only lists emitted after it subscribes; the one-slot
    // DROP_OLDEST buffer lets tryEmit succeed every time and leaves slow collectors only the
    // newest list.
    override val call = callQueue.asSharedFlow()

    override val polls = actionOutcomes.asSharedFlow()

    /** Tells the control action's outcome to the collectors of polls. */
    private suspend fun Boolean.told(callId: String?) = also { actionOutcomes.emit(callId to it) }

    override suspend fun getDevices(): TelephonyDevices? =
        phoneCallSvc.getDevices().getResultOrNull(TAG)

    override suspend fun getMyPhoneNumbers() =
        phoneCallSvc.getMyPhoneNumbers().getResultOrNull(TAG)

    override suspend fun getPhoneCalls(): List<Call>? =
        phoneCallSvc.getPhoneCalls().getResultOrNull(TAG)?.toList()?.also { callQueue.tryEmit(it) }

    override suspend fun getAvailableFeatureList(): Array<String>? =
        phoneCallSvc.getAvailableFeatureList().getResultOrNull(TAG)

    override suspend fun hasMultipleLocalCalls(includeRecalls: Boolean) =
        phoneCallSvc.hasMultipleLocalCalls(includeRecalls).getBooleanResultOrFalse(TAG)

    override suspend fun hasMultipleRemoteCalls() =
        phoneCallSvc.hasMultipleRemoteCalls().getBooleanResultOrFalse(TAG)

    override suspend fun isLocalCallActive(callId: String?) =
        phoneCallSvc.isLocalCallActive(callId).getBooleanResultOrFalse(TAG)

    override suspend fun isRemoteCallActive(callId: String?) =
        phoneCallSvc.isRemoteCallActive(callId).getBooleanResultOrFalse(TAG)

    override suspend fun isInitiatePhoneCallAllowed() =
        phoneCallSvc.canInitiatePhoneCall().getBooleanResultOrFalse(TAG)

    // Unlike the other checks, this one returns null rather than false when the service gives no
    // result.
    override suspend fun isNewCallAvailable() =
        phoneCallSvc.canInitiateConsultationLocalCall().getResultOrNull(TAG)

    override suspend fun canMergeCall(mergeCallId: String?) =
        phoneCallSvc.canMergeCall(mergeCallId).getBooleanResultOrFalse()

    override suspend fun canSwapCall(swapCallId: String?) =
        phoneCallSvc.canSwapCall(swapCallId).getBooleanResultOrFalse(TAG)

    // Hold is allowed only when the service permits it and no call is in a transient state; e.g.
    // canHold true and transient true gives false, and canHold false skips the second query.
    override suspend fun canHoldCall(holdCallId: String?): Boolean {
        val canHoldCall = phoneCallSvc.canHoldCall(holdCallId).getBooleanResultOrFalse(TAG)
        if (!canHoldCall) return false
        val hasCallInTransientState = phoneCallSvc.hasAnyCallInTransientState()
            .getBooleanResultOrFalse(TAG)
        return !hasCallInTransientState
    }

    override suspend fun canHungUpCall(callId: String?) =
        phoneCallSvc.canHangupCall(callId).getBooleanResultOrFalse(TAG)

    override suspend fun canAnswerCall(callId: String?) =
        phoneCallSvc.canAnswerCall(callId).getBooleanResultOrFalse()

    override suspend fun canAnswerOnDevice(callDevices: CallDevices, callId: String?) =
        phoneCallSvc.canAnswerOnDevice(callId, callDevices.title).getBooleanResultOrFalse()

    override suspend fun dial(number: String, displayName: String?, onBehalfOf: String?) =
        phoneCallSvc.dialFromDevice(CallDevices.WEB_RTC.title, number, displayName).getResultOrNull(TAG)

    override suspend fun dialFromDevice(
        callDevices: CallDevices,
        destination: String,
        displayName: String?,
    ) = phoneCallSvc.dialFromDevice(callDevices.title, destination, displayName).getResultOrNull(TAG)

    override suspend fun holdCall(callId: String?) =
        phoneCallSvc.holdCall(callId).executeOrFalse(TAG).told(callId)

    override suspend fun endCall(callId: String?) =
        phoneCallSvc.endCall(callId).executeOrFalse(TAG).told(callId)

    override suspend fun toggleMute(callId: String?) =
        phoneCallSvc.toggleMute(callId).executeOrFalse(TAG)

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onTelephonyAvailable(event: BooleanEventHolder) {
        // Unregistering first means only the first availability event after registration reaches
        // the stored callback.
        eventBus.unregister(this)
        telephonyCallback(event.value)
        // Reset so that the timeout path in isInitiatePhoneCallAllowed later calls a no-op and the
        // caller gets a single answer.
        telephonyCallback = {}
    }

    override suspend fun canTransferCall(transferDestination: String?) =
        phoneCallSvc.canTransferCall(transferDestination).getBooleanResultOrFalse(TAG)

    override suspend fun canConsultTransfer(transferDestination: String?) =
        phoneCallSvc.canConsultTransfer(transferDestination).getBooleanResultOrFalse(TAG)

    override suspend fun transferCall(callId: String?, transferDestination: String?) =
        phoneCallSvc.transferCall(callId, transferDestination).executeOrFalse(TAG).told(callId)

    override suspend fun canInitiateConsultationRemoteCall(): Boolean? =
        phoneCallSvc.canInitiateConsultationRemoteCall().getResultOrNull(TAG)

    override suspend fun retrieveCall(callId: String?) =
        phoneCallSvc.retrieveCall(callId).executeOrFalse(TAG).told(callId)

    override suspend fun canRetrieveCall(callId: String?) =
        phoneCallSvc.canRetrieveCall(callId).getBooleanResultOrFalse(TAG)

    override suspend fun swapCall(callId: String?) =
        phoneCallSvc.swapCall(callId).executeOrFalse(TAG).told(callId)

    override suspend fun mergeCall() =
        phoneCallSvc.mergeCall().executeOrFalse(TAG).told(null)

    override suspend fun pushLocalCallToPreferedDevice(
        callId: String?,
        target: AtcCallInfo.Targets,
    ) = phoneCallSvc.pushLocalCall(callId, target).getResultOrNull(TAG)

    override suspend fun answerCall(callId: String?, pullOriginator: AtcCallInfo.Targets, userConsult: Boolean) =
        phoneCallSvc.answerCall(callId, pullOriginator, userConsult).getResultOrNullWithException()

    override suspend fun canPushLocalCall(callId: String?): Boolean? =
        phoneCallSvc.canPushLocalCall(callId).getResultOrNull(TAG)

    override suspend fun answerCallForOsBiz(callId: String?, pullOriginator: AtcCallInfo.Targets, userConsult: Boolean): Call? =
        phoneCallSvc.answerCall(callId, pullOriginator, userConsult).getResultOrNull(TAG)

    override suspend fun isDialFromDeviceAvailable(device: CallDevices): Boolean? =
        phoneCallSvc.canDialFromDevice(device.title).getResultOrNull(TAG)

    override suspend fun isTelephonyAvailable(): Boolean? =
        phoneCallSvc.isTelephonyAvailable().getResultOrNull(TAG)

    override suspend fun pullRemoteCall(callId: String?, onBehalf: Boolean): Call? =
        phoneCallSvc.pullRemoteCall(callId, onBehalf).getResultOrNull(TAG)

    override suspend fun canPullRemoteCall(callId: String?) =
        phoneCallSvc.canPullRemoteCall(callId).getBooleanResultOrFalse(TAG)

    /**
     * Reports at once if a phone call may be started; otherwise waits for a telephony
     * availability event or the timeout, whichever comes first.
     */
    override suspend fun isInitiatePhoneCallAllowed(onIsTelephonyAvailable: (Boolean) -> Unit, timeoutInMs: Long) {
        // Drops any callback left from an earlier wait, so a late event cannot reach a previous
        // caller.
        telephonyCallback = {}
        // Fast path: no bus registration when a call can already be started.
        if (isInitiatePhoneCallAllowed()) {
            onIsTelephonyAvailable(true)
            return
        }
        // Registers only when not already registered, so repeated waits share one subscription.
        if (!eventBus.isBusRegistered(this)) eventBus.register(this)
        telephonyCallback = onIsTelephonyAvailable
        // An availability event during this delay invokes the callback from onTelephonyAvailable
        // on a background thread and clears it.
        delay(timeoutInMs)
        // After the timeout, the service is queried again and the result goes to whatever callback
        // is still stored: the caller's if no event came, otherwise the no-op.
        telephonyCallback(isInitiatePhoneCallAllowed())
        telephonyCallback = {}
    }
}
