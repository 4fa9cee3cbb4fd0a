/*
 * Subclassing keeps List<String>'s String argument for Gson despite erasure.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper8 : TypeToken<List<String>>()
