/*
 * Lists busy-call behaviours, each with a title string identical to its constant name.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep

@Keep
enum class BusyType(val title: String) {
    DefaultRouting("DefaultRouting"),
    BusySignal("BusySignal"),
    SendToAlternativeNumber("SendToAlternativeNumber"),
    SendToVM("SendToVM")
}
