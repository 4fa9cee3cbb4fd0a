/*
 * Carries an optional FavoriteData as the payload of an event-bus data event.
 */
package com.torrovo.ngtc.event.blevents

import com.torrovo.circuit.sdk.core.eventbus.Event

class FavoriteDataEvent(data: FavoriteData? = null) : Event.DataEvent<FavoriteData?>(data) {
    @JvmField
    val favoriteData: FavoriteData? = data
}
