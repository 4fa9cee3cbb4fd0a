/*
 * Gson type token for User, read from this class's generic supertype.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.user.User

class EventSubscriptionsGetSubscriptionsInlinedData2EventMapper2 : TypeToken<User>()
