/*
 * Captures TelephonyDevices as a Gson TypeToken via the superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.TelephonyDevices

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper16 : TypeToken<TelephonyDevices>()
