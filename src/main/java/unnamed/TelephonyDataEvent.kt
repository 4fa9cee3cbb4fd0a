/*
 * Event-bus wrapper for telephony data; telephonyData holds the base event's data as read when the
 * event is built.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import net.mirivio.protobuf.user.TelephonyData

/**
 * The local user's telephony data changed.
 */
class TelephonyDataEvent(telephonyData: TelephonyData) : Event.DataEvent<TelephonyData>(telephonyData) {
    val telephonyData: TelephonyData? = data
}
