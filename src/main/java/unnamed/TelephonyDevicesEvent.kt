/*
 * An event that carries a TelephonyDevices payload, also exposed as devices.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.TelephonyDevices

class TelephonyDevicesEvent(val devices: TelephonyDevices) : Event.DataEvent<TelephonyDevices>(devices)
