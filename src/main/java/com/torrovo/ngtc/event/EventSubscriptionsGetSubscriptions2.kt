/*
 * Combines a nullable Boolean and a User into a new BooleanUserEvent, keeping that argument order;
 * arity 2 and the two-type descriptor describe the constructor.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.user.User

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.BooleanUserEvent
import unnamed.TwoArgFactory

internal object EventSubscriptionsGetSubscriptions2 : TwoArgFactory<Boolean?, User, BooleanUserEvent>, FunctionReferenceImpl(2, BooleanUserEvent::class.java, "<init>", "<init>(Ljava/lang/Boolean;Lcom/torrovo/circuit/sdk/model/user/User;)V", 0) {
    override fun invoke(data1: Boolean?, data2: User): BooleanUserEvent { return BooleanUserEvent(data1, data2) }
}
