/*
 * Holds Boolean as a Gson type token via this subclass's supertype.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper10 : TypeToken<Boolean>()
