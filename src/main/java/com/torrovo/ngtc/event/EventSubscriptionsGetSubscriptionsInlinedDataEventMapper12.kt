/*
 * Gson TypeToken for User, recovered from this subclass at runtime.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.user.User

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper12 : TypeToken<User>()
