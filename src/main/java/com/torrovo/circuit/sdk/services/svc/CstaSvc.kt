package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.DoubleValueResultMapper
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.mappers.UndefinedResultMapper
import com.torrovo.circuit.sdk.model.settings.ForwardingData
import com.torrovo.circuit.sdk.model.settings.MessageWaitingData
import net.mirivio.protobuf.call.HuntGroupData

@JsService(serviceName = "mobileCstaSvc")
interface CstaSvc {
    /**
     * Returns the call forwarding data associated with no answer
     *
     * @return resultHandler that will get the call forwarding data
     */
    @JsSync(functionName = "getForwardingNoAnswer", resultMapper = SingleValueResultMapper::class)
    fun getForwardingNoAnswer(): ResultJsCall<ForwardingData>


    /**
     * Returns the call forwarding data associated with busy
     *
     * @return resultHandler that will get the call forwarding data
     */
    @JsSync(functionName = "getForwardingBusy", resultMapper = SingleValueResultMapper::class)
    fun getForwardingBusy(): ResultJsCall<ForwardingData>

    /**
     * Returns the call forwarding data associated with immediate
     *
     * @return resultHandler that will get the call forwarding data
     */
    @JsSync(functionName = "getForwardingImmediate", resultMapper = SingleValueResultMapper::class)
    fun getForwardingImmediate(): ResultJsCall<ForwardingData>


    /** Sets the call forwarding data for immediate.
     *
     * @param enabled <code>true<code/> forwarding is enabled; otherwise, false
     * @param destination forward destination to use if enabled is set to true
     *
     * @return resultHandler that will get the call forwarding data as its result.
     */
    @JsAsync(functionName = "setForwardingImmediate", resultMapper = DoubleValueResultMapper::class)
    fun setForwardingImmediate(enabled: Boolean, destination: String?): CompletableJsCall

    /**
     *  Sets whether not available call forwarding should be sent to the voice mail server.
     *  @param enabled if true, sends not available call forwarding to voice mail server.
     */
    @JsAsync(functionName = "setForwardingToVMNoAnswer", resultMapper = UndefinedResultMapper::class)
    fun setForwardingToVMNoAnswer(enabled: Boolean): CompletableJsCall

    /**
     *  Sets whether busy call forwarding should be sent to the voice mail server.
     *  @param enabled if true, sends busy call forwarding to voice mail server.
     */
    @JsAsync(functionName = "setForwardingToVMBusy", resultMapper = UndefinedResultMapper::class)
    fun setForwardingToVMBusy(enabled: Boolean): CompletableJsCall

    /**
     * Retrieves the message waiting indicator
     *
     */
    @JsAsync(functionName = "getMessageWaiting", resultMapper = DoubleValueResultMapper::class)
    fun getMessageWaiting(): ResultJsCall<MessageWaitingData>

    /**
     * Sets agent group.
     *
     * @param status - flag indication whether or not an agent should join the group
     * @param groupId - optional - target agent group; otherwise, state.
     */
    @JsSync(functionName = "setAgentState")
    fun setAgentState(status: Boolean, groupId: String? = null): CompletableJsCall

    /**
     *  Checks if setAgentStatePerGroup is supported for the logged in extension.
     *
     * @return `true` if setAgentStatePerGroup is supported by the current server.
     */
    @JsSync(functionName = "isSetAgentStatePerGroupSupported", resultMapper = SingleValueResultMapper::class)
    fun isSetAgentStatePerGroupSupported(): ResultJsCall<Boolean>

    /**
     * Retrieves the group state.
     *
     */
    @JsSync(functionName = "getGlobalAgentState", resultMapper = SingleValueResultMapper::class)
    fun getGlobalAgentState(): ResultJsCall<Boolean>

    /**
     * Retrieves a list of agent groups.
     *
     * @return List of HuntGroupData objects
     */
    @JsSync(functionName = "getHuntGroupList", resultMapper = SingleValueResultMapper::class)
    fun getHuntGroupList(): ResultJsCall<List<HuntGroupData>>


    /**
     * Retrieves the call forwarding status for a user.
     *
     * @return Whether or not the call forwarding is active.
     */
    @JsSync(functionName = "getForwardingVMStatus", resultMapper = SingleValueResultMapper::class)
    fun getForwardingVMStatus(): ResultJsCall<Boolean>

    /**
     * Retrieves the call forwarding not available status for a user.
     *
     * @return Whether or not TRUE if the conditional call forwarding is active otherwise false
     */
    @JsSync(functionName = "getForwardingVMNoAnswerStatus", resultMapper = SingleValueResultMapper::class)
    fun getForwardingVMNoAnswerStatus(): ResultJsCall<Boolean>


    /**
     * Retrieves the call forwarding busy status for a user.
     *
     * @return Whether or not TRUE if the conditional call forwarding is active otherwise false
     */
    @JsSync(functionName = "getForwardingVMBusyStatus", resultMapper = SingleValueResultMapper::class)
    fun getForwardingVMBusyStatus(): ResultJsCall<Boolean>

    /**
     * Updates the call forwarding data configured
     *
     * @param enabled true to set call forwarding, false to clear
     * @param forwardingType call forwarding type to set
     * @param destination call forwarding destination to set
     */
    @JsAsync(functionName = "setForwardingType", resultMapper = DoubleValueResultMapper::class)
    fun setForwardingType(forwardingType: String?, enabled: Boolean, destination: String?): CompletableJsCall

}
