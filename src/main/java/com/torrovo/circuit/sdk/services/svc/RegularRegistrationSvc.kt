/*
 * Binds registration and connection control to the JavaScript service mobileRegistrationSvc and
 * runs every method in JsEngineMode.REGULAR. It implements the lifecycle methods of
 * RegistrationSvc and adds capability, upload size, region and logout queries. setupConnections
 * alone uses @JsAsync, an empty service name and SetupConnectionsResultMapper, and it returns the
 * logged-in User.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.mappers.SetupConnectionsResultMapper
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.model.ClientInfo
import net.mirivio.protobuf.user.User

@JsService(serviceName = "mobileRegistrationSvc")
interface RegularRegistrationSvc : RegistrationSvc {
    /**
     * The capability is passed as an enum, and its quoted blName is what reaches the JS side.
     */
    @JsSync(functionName = "checkClientSettingsCapability", jsEngineMode = JsEngineMode.REGULAR, resultMapper = SingleValueResultMapper::class)
    fun checkClientSettingsCapability(capability: ClientSettingsCapability): ResultJsCall<Boolean>

    /**
     * These CompletableJsCall methods name no resultMapper, unlike the rest of the files, so the
     * annotation's default is used.
     */
    @JsSync(functionName = "checkConnectivity", jsEngineMode = JsEngineMode.REGULAR)
    override fun checkConnectivity(): CompletableJsCall

    @JsSync(functionName = "disconnect", jsEngineMode = JsEngineMode.REGULAR)
    override fun disconnect(): CompletableJsCall

    @JsSync(functionName = "getMaxUploadSize", jsEngineMode = JsEngineMode.REGULAR, resultMapper = SingleValueResultMapper::class)
    fun getMaxUploadSize(): ResultJsCall<Long>

    /**
     * The result is typed Any, so callers must cast the mapped value themselves.
     */
    @JsPromise(functionName = "getRegions", jsEngineMode = JsEngineMode.REGULAR, resultMapper = SingleValueResultMapper::class)
    fun getRegions(regionId: String): ResultJsCall<Any>

    /**
     * Overrides getRegistrationState but binds to the JS function named state, so the Kotlin and
     * JS names differ here.
     */
    @JsSync(functionName = "state", jsEngineMode = JsEngineMode.REGULAR, resultMapper = SingleValueResultMapper::class)
    override fun getRegistrationState(): ResultJsCall<RegistrationState>

    @JsSync(functionName = "go2Sleep", jsEngineMode = JsEngineMode.REGULAR)
    override fun go2Sleep(): CompletableJsCall

    /**
     * The Kotlin name logOut maps to the all-lowercase JS function logout.
     */
    @JsSync(functionName = "logout", jsEngineMode = JsEngineMode.REGULAR)
    fun logOut(): CompletableJsCall

    @JsSync(functionName = "pingServer", jsEngineMode = JsEngineMode.REGULAR)
    override fun pingServer(): CompletableJsCall

    @JsSync(functionName = "reconnect", jsEngineMode = JsEngineMode.REGULAR)
    override fun reconnect(): CompletableJsCall

    /*
     * args:
     *  1. url - server url
     *  2. login - user name
     *  3. password - user password
     *  4. deviceId - device id
     *  5. secure - secure connection flag
     *  6. clientInfo - info about the client
     */
    @JsService(serviceName = "")
    @JsAsync(functionName = "setupConnectionsAdapter", jsEngineMode = JsEngineMode.REGULAR, resultMapper = SetupConnectionsResultMapper::class)
    fun setupConnections(url: String, login: String, password: String, deviceId: String, secure: Boolean, clientInfo: ClientInfo): ResultJsCall<User>

    @JsSync(functionName = "wakeUp", jsEngineMode = JsEngineMode.REGULAR)
    override fun wakeUp(): CompletableJsCall

    // blName holds the capability name as a quoted string literal
    enum class ClientSettingsCapability(internal val blName: String) {
        /**
         * Any constant added here must give its blName in the same quoted form.
         */
        FCM("\"FCM\"");
    }
}
