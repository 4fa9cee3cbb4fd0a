/*
 * Captures Call for Gson; the subclass keeps its type argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.call.Call

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper13 : TypeToken<Call>()
