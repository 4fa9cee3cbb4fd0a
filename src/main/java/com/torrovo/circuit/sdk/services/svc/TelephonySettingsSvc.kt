/*
 * Reads and changes call routing, busy handling, forwarding and rerouting settings through the
 * JavaScript service mobileTelephonySettingsSvc. Getters are @JsSync queries that use
 * SingleValueResultMapper. Writes are spread over @JsSync, @JsPromise and @JsAsync functions that
 * return CompletableJsCall. The readers pair with writers: getSelectedRoutingOption goes with
 * updateRoutingOption, getSelectedBusyHandlingOption with saveBusyHandlingOption, getRoutingTimers
 * with setRoutingTimers, and getReroutingPhoneNumber and isReroutingEnabled with
 * setReroutingPhoneNumber.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.mappers.UndefinedResultMapper
import com.torrovo.circuit.sdk.model.settings.BusyHandlingOption
import com.torrovo.circuit.sdk.model.settings.RoutingOption
import com.torrovo.circuit.sdk.model.settings.RoutingTimers

@JsService(serviceName = "mobileTelephonySettingsSvc")
interface TelephonySettingsSvc {
    @JsSync(functionName = "canHandleBusyOptions", resultMapper = SingleValueResultMapper::class)
    fun canHandleBusyOptions(): ResultJsCall<Boolean>

    /**
     * Returns an ArrayList, while getRoutingOptions returns a List.
     */
    @JsSync(functionName = "getBusyHandlingOptions", resultMapper = SingleValueResultMapper::class)
    fun getBusyHandlingOptions(): ResultJsCall<ArrayList<BusyHandlingOption>>

    @JsSync(functionName = "getReroutingPhoneNumber", resultMapper = SingleValueResultMapper::class)
    fun getReroutingPhoneNumber(): ResultJsCall<String>

    @JsSync(functionName = "getRoutingOptions", resultMapper = SingleValueResultMapper::class)
    fun getRoutingOptions(): ResultJsCall<List<RoutingOption>>

    @JsSync(functionName = "getRoutingTimers", resultMapper = SingleValueResultMapper::class)
    fun getRoutingTimers(): ResultJsCall<RoutingTimers>

    /**
     * The selection comes back as a String, the same kind of value that saveBusyHandlingOption
     * takes.
     */
    @JsSync(functionName = "getSelectedBusyHandlingOption", resultMapper = SingleValueResultMapper::class)
    fun getSelectedBusyHandlingOption(): ResultJsCall<String>

    /**
     * Returns the selected option as a String, matching the optionId that updateRoutingOption
     * accepts.
     */
    @JsSync(functionName = "getSelectedRoutingOption", resultMapper = SingleValueResultMapper::class)
    fun getSelectedRoutingOption(): ResultJsCall<String>

    @JsSync(functionName = "isAnyCallForwardingAvailable", resultMapper = SingleValueResultMapper::class)
    fun isAnyCallForwardingAvailable(): ResultJsCall<Boolean>

    @JsSync(functionName = "isAnyCallForwardingEnabled", resultMapper = SingleValueResultMapper::class)
    fun isAnyCallForwardingEnabled(): ResultJsCall<Boolean>

    @JsSync(functionName = "isCallForwardingEnabledOsBiz", resultMapper = SingleValueResultMapper::class)
    fun isCallForwardingEnabledOsBiz(): ResultJsCall<Boolean>

    @JsSync(functionName = "isReroutingEnabled", resultMapper = SingleValueResultMapper::class)
    fun isReroutingEnabled(): ResultJsCall<Boolean>

    @JsSync(functionName = "saveBusyHandlingOption", resultMapper = UndefinedResultMapper::class)
    fun saveBusyHandlingOption(option: String?): CompletableJsCall

    /**
     * Takes enabled first and then the number, the reverse of setReroutingPhoneNumber, so callers
     * must watch the argument order.
     */
    @JsPromise(functionName = "setCallForwarding", resultMapper = UndefinedResultMapper::class)
    fun setCallForwarding(enabled: Boolean, number: String?, mode: String?): CompletableJsCall

    @JsAsync(functionName = "setForwardingImmediate", resultMapper = UndefinedResultMapper::class)
    fun setForwardingImmediate(enabled: Boolean): CompletableJsCall

    @JsAsync(functionName = "setForwardingToVM", resultMapper = UndefinedResultMapper::class)
    fun setForwardingToVM(enabled: Boolean): CompletableJsCall

    /**
     * Takes the number first and then enabled, the reverse of setCallForwarding.
     */
    @JsPromise(functionName = "setReroutingPhoneNumber", resultMapper = UndefinedResultMapper::class)
    fun setReroutingPhoneNumber(number: String?, enabled: Boolean): CompletableJsCall

    /**
     * No resultMapper is named, unlike the other CompletableJsCall methods here, and the timers
     * may be null.
     */
    @JsSync(functionName = "setRoutingTimers")
    fun setRoutingTimers(timers: RoutingTimers?): CompletableJsCall

    @JsPromise(functionName = "updateRoutingOption", resultMapper = UndefinedResultMapper::class)
    fun updateRoutingOption(optionId: String?): CompletableJsCall
}
