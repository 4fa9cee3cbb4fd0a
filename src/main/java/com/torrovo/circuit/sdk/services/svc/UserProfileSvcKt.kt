/*
 * Adds a changePassword overload that takes plain strings, wraps the first as the old Password and
 * the second as the new one, and then delegates to the interface method.
 */
@file:JvmName("UserProfileSvcKt")

package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.ChangePasswordResult
import com.torrovo.circuit.sdk.model.Password

fun UserProfileSvc.changePassword(statusMessage: String, raiseSetPresence: String): ResultJsCall<ChangePasswordResult> =
    this.changePassword(oldPassword = Password(statusMessage), newPassword = Password(raiseSetPresence))
