/*
 * Turns a RegistrationState into a new RegistrationStateEvent. Both types come from the
 * registrationstate package, and the signature string spells out that path, so it must follow the
 * parameter class if it moves.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2

internal object EventSubscriptionsGetSubscriptions21 : ActionHandler2<RegistrationState, RegistrationStateEvent>, FunctionReferenceImpl(1, RegistrationStateEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/registrationstate/RegistrationState;)V", 0) {
    override fun invoke(p1: RegistrationState): RegistrationStateEvent { return RegistrationStateEvent(p1) }
}
