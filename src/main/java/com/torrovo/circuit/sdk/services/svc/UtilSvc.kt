/*
 * Exposes one synchronous call to the script service mobileUtilSvc that returns a FAQ URL string
 * for a key, mapped through SingleValueResultMapper.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper

@JsService(serviceName = "mobileUtilSvc")
interface UtilSvc {

    @JsSync(functionName = "getFaqUrl", resultMapper = SingleValueResultMapper::class)
    fun getFaqUrl (key : String) : ResultJsCall<String>
}
