/*
 * Captures User as a Gson TypeToken through its superclass argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.user.User

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper11 : TypeToken<User>()
