/*
 * Gson type token for Boolean, taken from the generic superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper1 : TypeToken<Boolean>()
