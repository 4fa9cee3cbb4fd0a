/*
 * Captures Boolean in a TypeToken subclass for Gson lookups.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper10 : TypeToken<Boolean>()
