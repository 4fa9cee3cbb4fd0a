/*
 * Lists the connection lifecycle operations of a registration service; RegularRegistrationSvc
 * implements it by binding each one to a JS function.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.registrationstate.RegistrationState

interface RegistrationSvc {
    fun checkConnectivity(): CompletableJsCall
    fun disconnect(): CompletableJsCall
    fun getRegistrationState(): ResultJsCall<RegistrationState>
    fun go2Sleep(): CompletableJsCall
    fun pingServer(): CompletableJsCall
    fun reconnect(): CompletableJsCall
    fun wakeUp(): CompletableJsCall
}
