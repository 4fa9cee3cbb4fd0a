/*
 * Subclassing Gson's TypeToken lets it read Boolean back at runtime.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper1 : TypeToken<Boolean>()
