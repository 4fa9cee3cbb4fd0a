/*
 * Carries an optional FavoritePositionChangedResult as the payload of an event-bus data event.
 */
package com.torrovo.ngtc.event.blevents

import com.torrovo.circuit.sdk.core.eventbus.Event

class FavoritePositionChangedEvent(result: FavoritePositionChangedResult? = null) :
    Event.DataEvent<FavoritePositionChangedResult?>(result) {
    /**
     * Set from the inherited data property rather than the result parameter, and exposed to Java
     * as a plain field.
     */
    @JvmField
    val positionChangedResult: FavoritePositionChangedResult? = data
}
