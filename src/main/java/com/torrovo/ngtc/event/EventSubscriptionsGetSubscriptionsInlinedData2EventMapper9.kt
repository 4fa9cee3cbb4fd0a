/*
 * A Gson TypeToken whose captured type argument is plain String.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper9 : TypeToken<String>()
