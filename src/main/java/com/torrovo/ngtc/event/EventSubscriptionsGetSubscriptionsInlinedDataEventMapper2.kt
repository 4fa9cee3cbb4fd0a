/*
 * Gson TypeToken whose generic superclass argument supplies the Call type.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.call.Call

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper2 : TypeToken<Call>()
