/*
 * Captures String for Gson via TypeToken's generic superclass lookup.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper8 : TypeToken<String>()
