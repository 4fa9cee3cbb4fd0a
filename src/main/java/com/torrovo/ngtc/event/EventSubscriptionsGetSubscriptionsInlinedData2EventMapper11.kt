/*
 * Captures CallLogItem as a Gson TypeToken through the generic superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.calllog.CallLogItem

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper11 : TypeToken<CallLogItem>()
