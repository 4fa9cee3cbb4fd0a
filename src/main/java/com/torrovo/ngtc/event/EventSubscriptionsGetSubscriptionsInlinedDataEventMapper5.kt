/*
 * Gson TypeToken capturing CallLogItem through its generic superclass argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.calllog.CallLogItem

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper5 : TypeToken<CallLogItem>()
