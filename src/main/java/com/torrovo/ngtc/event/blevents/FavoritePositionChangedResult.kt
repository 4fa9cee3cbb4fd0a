/*
 * Pairs a favorite's id with its position; both nullable, defaulting to null.
 */
package com.torrovo.ngtc.event.blevents

import androidx.annotation.Keep

@Keep
data class FavoritePositionChangedResult(
    val favoriteId: String? = null,
    val position: Int? = null,
)
