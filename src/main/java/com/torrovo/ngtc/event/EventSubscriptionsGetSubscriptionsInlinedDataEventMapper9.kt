/*
 * Captures Conversation as a Gson TypeToken via the generic superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.conversation.Conversation

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper9 : TypeToken<Conversation>()
