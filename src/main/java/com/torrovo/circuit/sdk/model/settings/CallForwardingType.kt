/*
 * Forwarding cases: Immediate, VM, and NoAnswer and Busy each with VM-prefixed variants.
 */
package com.torrovo.circuit.sdk.model.settings

import androidx.annotation.Keep

@Keep
enum class CallForwardingType {
    Immediate,
    VM,
    NoAnswer,
    VMNoAnswer,
    Busy,
    VMBusy
}
