/*
 * Captures Boolean for Gson; TypeToken reads it from the superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper6 : TypeToken<Boolean>()
