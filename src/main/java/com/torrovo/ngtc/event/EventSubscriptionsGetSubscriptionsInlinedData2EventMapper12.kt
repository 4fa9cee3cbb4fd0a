/*
 * Captures the array type JournalFilter[] for Gson through the generic superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.calllog.JournalFilter

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper12 : TypeToken<Array<JournalFilter>>()
