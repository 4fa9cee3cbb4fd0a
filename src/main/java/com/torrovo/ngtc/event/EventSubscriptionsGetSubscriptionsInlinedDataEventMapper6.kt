/*
 * Captures CallLogItem for Gson; the subclass preserves the type argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.calllog.CallLogItem

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper6 : TypeToken<CallLogItem>()
