/*
 * Captures Boolean as Gson's TypeToken type through plain subclassing.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper15 : TypeToken<Boolean>()
