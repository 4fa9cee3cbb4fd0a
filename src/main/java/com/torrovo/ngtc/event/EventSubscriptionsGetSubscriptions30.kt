/*
 * Wraps a TelephonyDevices value in a new TelephonyDevicesEvent; as a Kotlin object this reference
 * exists once, while each invoke still yields a distinct event.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.TelephonyDevices

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.TelephonyDevicesEvent

internal object EventSubscriptionsGetSubscriptions30 : ActionHandler2<TelephonyDevices, TelephonyDevicesEvent>, FunctionReferenceImpl(1, TelephonyDevicesEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/TelephonyDevices;)V", 0) {
    override fun invoke(p1: TelephonyDevices): TelephonyDevicesEvent { return TelephonyDevicesEvent(p1) }
}
