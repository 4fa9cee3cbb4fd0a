/*
 * Data event for loaded client settings; clientSettings returns the same ClientSettingsLoaded
 * instance that is stored as data.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.settings.ClientSettingsLoaded

class ClientSettingsLoadedEvent(clientSettings: ClientSettingsLoaded) :
    Event.DataEvent<ClientSettingsLoaded>(clientSettings) {
    val clientSettings: ClientSettingsLoaded = data
}
