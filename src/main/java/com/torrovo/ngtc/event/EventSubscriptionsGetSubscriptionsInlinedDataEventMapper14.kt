/*
 * Gson TypeToken capturing GetStuffResult via the generic superclass argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.GetStuffResult

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper14 : TypeToken<GetStuffResult>()
