/*
 * Declares getters and setters for the user's voicemail settings on the script service
 * mobileVoicemailSvc. The getters are synchronous reads of the enabled flag, the no-recording flag
 * and the timeout. Every setter goes through a promise-based script function. The enabled and
 * no-recording setters complete with a Boolean, but setVoicemailTimeout completes without a value
 * even though it names a result mapper. The timeout travels as a plain Int with no range check on
 * this side.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper

@JsService(serviceName = "mobileVoicemailSvc")
interface VoiceMailSvc {

    /* Retrieves the voicemail timeout
     */
    @JsSync(functionName = "getVoicemailTimeout", resultMapper = SingleValueResultMapper::class)
    fun getVoicemailTimeout(): ResultJsCall<Int>

    /* Retrieves whether voicemail is enabled
     */
    @JsSync(functionName = "isVoicemailEnabled", resultMapper = SingleValueResultMapper::class)
    fun isVoicemailEnabled(): ResultJsCall<Boolean>

    /* Retrieves whether the voicemail no-recording setting is on
     */
    @JsSync(functionName = "isVoicemailNoRecording", resultMapper = SingleValueResultMapper::class)
    fun isVoicemailNoRecording(): ResultJsCall<Boolean>

    /* Sets whether voicemail is enabled
     */
    @JsPromise(functionName = "setVoicemailEnabled", resultMapper = SingleValueResultMapper::class)
    fun setVoicemailEnabled(enabled: Boolean): ResultJsCall<Boolean>

    /* Sets whether the voicemail no-recording setting is on
     */
    @JsPromise(functionName = "setVoicemailNoRecording", resultMapper = SingleValueResultMapper::class)
    fun setVoicemailNoRecording(enabled: Boolean): ResultJsCall<Boolean>

    /* Sets the voicemail timeout
     */
    @JsPromise(functionName = "setVoicemailTimeout", resultMapper = SingleValueResultMapper::class)
    fun setVoicemailTimeout(timeout: Int): CompletableJsCall
}
