/*
 * Converts a FavoritePositionChangedResult into a new FavoritePositionChangedEvent by calling its
 * one-argument constructor.
 */
package com.torrovo.ngtc.event

import com.torrovo.ngtc.event.blevents.FavoritePositionChangedEvent
import com.torrovo.ngtc.event.blevents.FavoritePositionChangedResult

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2

/**
 * The result type's path sits in plain descriptor text, unchecked by the compiler, unlike the
 * owner class literal.
 */
internal object EventSubscriptionsGetSubscriptions36 : ActionHandler2<FavoritePositionChangedResult, FavoritePositionChangedEvent>, FunctionReferenceImpl(1, FavoritePositionChangedEvent::class.java, "<init>", "<init>(Lcom/torrovo/ngtc/event/blevents/FavoritePositionChangedResult;)V", 0) {
    override fun invoke(p1: FavoritePositionChangedResult): FavoritePositionChangedEvent { return FavoritePositionChangedEvent(p1) }
}
