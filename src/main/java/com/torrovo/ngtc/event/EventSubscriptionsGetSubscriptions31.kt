package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import net.mirivio.protobuf.user.TelephonyData

import unnamed.ActionHandler2
import unnamed.TelephonyDataEvent

/**
 * The descriptor path net/mirivio/protobuf/user matches the imported TelephonyData; keep them in
 * step if either moves.
 */
internal object EventSubscriptionsGetSubscriptions31 : ActionHandler2<TelephonyData, TelephonyDataEvent>, FunctionReferenceImpl(1, TelephonyDataEvent::class.java, "<init>", "<init>(Lnet/mirivio/protobuf/user/TelephonyData;)V", 0) {
    override fun invoke(p1: TelephonyData): TelephonyDataEvent { return TelephonyDataEvent(p1) }
}
