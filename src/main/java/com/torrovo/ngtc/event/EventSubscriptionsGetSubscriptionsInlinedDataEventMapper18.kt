/*
 * Captures Int for Gson; on the JVM this becomes java.lang.Integer.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper18 : TypeToken<Int>()
