/*
 * Captures FavoriteData as a Gson TypeToken via its generic superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.ngtc.event.blevents.FavoriteData

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper19 : TypeToken<FavoriteData>()
