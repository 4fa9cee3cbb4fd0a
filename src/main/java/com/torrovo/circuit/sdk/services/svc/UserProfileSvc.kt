/*
 * Declares the local user's profile operations as an interface whose annotations tie it to the
 * script service mobileUserProfileSvc and tie each method to a named script function. Each method
 * is marked as synchronous, asynchronous or promise-based, and most name the mapper that turns the
 * script's answer into the declared result type. Calls that yield nothing useful return a
 * CompletableJsCall instead. Several methods pin the engine mode to REGULAR, and the rest leave it
 * at the annotation's default. Kotlin method names need not match the script names, so
 * functionName decides which script function runs.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.common.util.SnoozeTime
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.DoubleValueResultMapper
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.model.ChangePasswordResult
import com.torrovo.circuit.sdk.model.Password
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sdk.model.user.UserPresenceState
import net.mirivio.protobuf.account.SystemPermission
import net.mirivio.protobuf.user.Settings
import com.google.gson.JsonObject

@JsService(serviceName = "mobileUserProfileSvc")
interface UserProfileSvc {

    /* Changes the local user's password; completes with a ChangePasswordResult.
     */
    @JsAsync(
        functionName = "changePassword", resultMapper = SingleValueResultMapper::class,
        jsEngineMode = JsEngineMode.REGULAR
    )
    /**
     * Both passwords arrive as Password values, and the extension in UserProfileSvcKt builds them
     * from plain strings.
     */
    fun changePassword(oldPassword: Password, newPassword: Password): ResultJsCall<ChangePasswordResult>

    /**
     * Fetches the same User as getLocalUserWithPromise, but through a synchronous call instead of
     * the promise-based getLocalUserPromise function.
     */
    @JsSync(functionName = "getLocalUser", resultMapper = SingleValueResultMapper::class)
    fun getLocalUser(): ResultJsCall<User>

    @JsPromise(functionName = "getLocalUserPromise", resultMapper = SingleValueResultMapper::class)
    fun getLocalUserWithPromise(): ResultJsCall<User>

    /* Gets whether the local user has the given system permission
     */
    @JsSync(functionName = "hasPermission", resultMapper = SingleValueResultMapper::class, jsEngineMode = JsEngineMode.REGULAR)
    fun hasPermission(permission: SystemPermission): ResultJsCall<Boolean>

    /**
     * The Kotlin name differs from the script function, which is plain resume. No mapper is named,
     * so the call only signals completion.
     */
    @JsSync(functionName = "resume", jsEngineMode = JsEngineMode.REGULAR)
    fun resumeNotifications(): CompletableJsCall

    /* Saves a user setting under the given key.
     */
    @JsAsync(functionName = "saveSetting", resultMapper = SingleValueResultMapper::class, jsEngineMode = JsEngineMode.REGULAR)
    fun saveSetting(key: Settings.SettingKeys, value: Any): ResultJsCall<String>

    /* Gets the user setting stored under the given key.
     */
    @JsSync(functionName = "getSetting", resultMapper = SingleValueResultMapper::class, jsEngineMode = JsEngineMode.REGULAR)
    fun getUserSetting(key: Settings.SettingKeys): ResultJsCall<Settings>


    /**
     * Sets the local user's presence.
     */
    @JsAsync(functionName = "setUnifiedPresenceV2", resultMapper = DoubleValueResultMapper::class)
    fun setPresence(update: JsonObject): ResultJsCall<UserPresenceState>

    /**
     * Snoozes notifications for the given time.
     */
    @JsSync(functionName = "snooze", jsEngineMode = JsEngineMode.REGULAR)
    fun snoozeNotifications(snoozeTime: SnoozeTime): CompletableJsCall

    /* Updates the local user's profile; completes with the updated {@link User}.
     */
    @JsAsync(
        functionName = "updateUserProfile", resultMapper = DoubleValueResultMapper::class, jsEngineMode = JsEngineMode.REGULAR
    )
    /**
     * The update is passed as a raw JsonObject, so its fields are not checked on the Kotlin side.
     * The result goes through DoubleValueResultMapper, like setPresence and the other profile
     * writes below.
     */
    fun updateUserProfile(update: JsonObject): ResultJsCall<User>

    /**
     * Takes no arguments and names no result mapper, so the caller only learns that the call
     * completed.
     */
    @JsSync(functionName = "updateLocation", jsEngineMode = JsEngineMode.REGULAR)
    fun updateLocation(): CompletableJsCall


    /**
     * Completes with the updated User, mapped the same way as updateUserProfile.
     */
    @JsAsync(functionName = "setReroutingPhoneNumber", jsEngineMode = JsEngineMode.REGULAR, resultMapper = DoubleValueResultMapper::class)
    fun setReroutingPhoneNumber(phoneNumber: String): ResultJsCall<User>

    /**
     * This sets Local user status message.
     */
    @JsAsync(functionName = "setStatusMessage", jsEngineMode = JsEngineMode.REGULAR, resultMapper = DoubleValueResultMapper::class)
    fun setStatusMessage(statusMessage: String, raisePresence: Boolean = true): ResultJsCall<UserPresenceState>

}
