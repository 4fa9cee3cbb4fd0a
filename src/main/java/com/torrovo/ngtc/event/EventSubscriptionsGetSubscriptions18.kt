/*
 * Wraps one User in a new UserEvent, acting as a single-argument constructor reference shared
 * through this singleton object.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.user.User

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.UserEvent

internal object EventSubscriptionsGetSubscriptions18 : ActionHandler2<User, UserEvent>, FunctionReferenceImpl(1, UserEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/user/User;)V", 0) {
    override fun invoke(p1: User): UserEvent { return UserEvent(p1) }
}
