/*
 * Captures a single JournalFilter, not an array, as Gson's type.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.calllog.JournalFilter

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper7 : TypeToken<JournalFilter>()
