/*
 * Checks and toggles Feature flags through the JavaScript service mobileUnifyPhoneLabSvc, using
 * synchronous calls for both the check and the change.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.mappers.UndefinedResultMapper
import com.torrovo.circuit.sdk.model.Feature

@JsService(serviceName = "mobileUnifyPhoneLabSvc")
interface UnifyPhoneLabSvc {
    @JsSync(functionName = "isFeatureEnabled", resultMapper = SingleValueResultMapper::class)
    fun isFeatureEnabled(feature: Feature): ResultJsCall<Boolean>

    /**
     * The Kotlin name setFeatureEnable maps to the JS function setFeature, and it returns no
     * value.
     */
    @JsSync(functionName = "setFeature", resultMapper = UndefinedResultMapper::class)
    fun setFeatureEnable(feature: Feature, enable: Boolean): CompletableJsCall
}
