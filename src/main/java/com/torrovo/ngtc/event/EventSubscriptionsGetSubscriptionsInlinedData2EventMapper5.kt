/*
 * Gson TypeToken capturing Call; the type comes from the declared supertype.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.call.Call

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper5 : TypeToken<Call>()
