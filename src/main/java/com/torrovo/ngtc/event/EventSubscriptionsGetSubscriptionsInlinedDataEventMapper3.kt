/*
 * Gson TypeToken for ClientSettingsLoaded, read from this class's generic superclass.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.model.settings.ClientSettingsLoaded

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper3 : TypeToken<ClientSettingsLoaded>()
