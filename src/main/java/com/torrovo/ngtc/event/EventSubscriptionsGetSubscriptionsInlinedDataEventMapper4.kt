/*
 * Captures Call as a Gson TypeToken via the superclass argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.call.Call

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper4 : TypeToken<Call>()
