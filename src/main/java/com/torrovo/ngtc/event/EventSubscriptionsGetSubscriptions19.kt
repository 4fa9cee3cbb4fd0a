/*
 * Produces a UserRecord from a User; it takes the same User input as the UserEvent factory but
 * builds a different result type.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.user.User

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.UserRecord

internal object EventSubscriptionsGetSubscriptions19 : ActionHandler2<User, UserRecord>, FunctionReferenceImpl(1, UserRecord::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/user/User;)V", 0) {
    override fun invoke(p1: User): UserRecord { return UserRecord(p1) }
}
