/*
 * Captures String in a Gson TypeToken through this subclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper20 : TypeToken<String>()
