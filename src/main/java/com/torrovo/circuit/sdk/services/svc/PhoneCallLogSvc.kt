/*
 * Declares the call log and voicemail operations that the SDK runs on the JavaScript service named
 * mobilePhoneCallLogSvc, with each method naming its JS function through @JsPromise. Methods that
 * yield nothing return CompletableJsCall with UndefinedResultMapper. Methods that yield data
 * return ResultJsCall with SingleValueResultMapper, which maps the one returned value to the
 * declared type.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.mappers.UndefinedResultMapper
import com.torrovo.circuit.sdk.model.calllog.CallLogQueryData
import com.torrovo.circuit.sdk.model.calllog.GetCallHistoryResult
import com.torrovo.circuit.sdk.model.calllog.JournalFilter
import com.torrovo.circuit.sdk.model.conversation.Conversation

@JsService(serviceName = "mobilePhoneCallLogSvc")
interface PhoneCallLogSvc {
    /**
     * Takes a JournalFilter rather than an id, so which entries are removed depends on the filter
     * that is passed.
     */
    @JsPromise(functionName = "deleteAllCallLogs", resultMapper = UndefinedResultMapper::class)
    fun deleteAllCallLogs(filter: JournalFilter): CompletableJsCall

    @JsPromise(functionName = "deleteCallLog", resultMapper = UndefinedResultMapper::class)
    fun deleteCallLog(callLogId: String): CompletableJsCall

    @JsPromise(functionName = "deleteVoiceMail", resultMapper = UndefinedResultMapper::class)
    fun deleteVoiceMail(voiceMailId: String): CompletableJsCall

    /**
     * The whole query object is the single argument, and the one resolved value is mapped into
     * GetCallHistoryResult.
     */
    @JsPromise(functionName = "getCallHistoryItems", resultMapper = SingleValueResultMapper::class)
    fun getCallHistoryItems(query: CallLogQueryData): ResultJsCall<GetCallHistoryResult>

    @JsPromise(functionName = "getTelephonyConversation", resultMapper = SingleValueResultMapper::class)
    fun getTelephonyConversation(): ResultJsCall<Conversation>

    @JsPromise(functionName = "getUnheardVoicemailsCount", resultMapper = SingleValueResultMapper::class)
    fun getUnheardVoicemailsCount(): ResultJsCall<Int>

    /**
     * Unlike markVoicemailAsHeard, this returns an Int, so it uses SingleValueResultMapper even
     * though it is a mark operation.
     */
    @JsPromise(functionName = "markCallHistoryAsRead", resultMapper = SingleValueResultMapper::class)
    fun markCallHistoryAsRead(): ResultJsCall<Int>

    @JsPromise(functionName = "markVoicemailAsHeard", resultMapper = UndefinedResultMapper::class)
    fun markVoicemailAsHeard(voicemailId: String): CompletableJsCall
}
