/*
 * Wraps one FavoriteData in a new FavoriteDataEvent; the owner is passed as a class literal, but
 * the parameter's blevents path sits in a plain string.
 */
package com.torrovo.ngtc.event

import com.torrovo.ngtc.event.blevents.FavoriteData
import com.torrovo.ngtc.event.blevents.FavoriteDataEvent

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2

internal object EventSubscriptionsGetSubscriptions34 : ActionHandler2<FavoriteData, FavoriteDataEvent>, FunctionReferenceImpl(1, FavoriteDataEvent::class.java, "<init>", "<init>(Lcom/torrovo/ngtc/event/blevents/FavoriteData;)V", 0) {
    override fun invoke(p1: FavoriteData): FavoriteDataEvent { return FavoriteDataEvent(p1) }
}
