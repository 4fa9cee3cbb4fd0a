/*
 * Records String as the captured type for Gson's TypeToken machinery.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper3 : TypeToken<String>()
