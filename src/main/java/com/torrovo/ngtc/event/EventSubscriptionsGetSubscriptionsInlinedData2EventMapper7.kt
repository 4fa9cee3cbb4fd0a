/*
 * Type token giving Gson the Call type through subclass reflection.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.call.Call

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper7 : TypeToken<Call>()
