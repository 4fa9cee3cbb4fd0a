/*
 * Captures FavoritePositionChangedResult for Gson through the TypeToken superclass argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.ngtc.event.blevents.FavoritePositionChangedResult

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper21 : TypeToken<FavoritePositionChangedResult>()
