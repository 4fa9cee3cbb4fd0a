/*
 * Captures Participant as a Gson TypeToken via its generic superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.call.Participant

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper4 : TypeToken<Participant>()
