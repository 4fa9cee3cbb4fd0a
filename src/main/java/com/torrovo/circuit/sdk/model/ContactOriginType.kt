/*
 * Fixed set of contact origin constants; @Keep keeps their names intact under code shrinking.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
enum class ContactOriginType {
    UNIFY_PHONE,
    EXCHANGE_ONLINE,
    EXCHANGE_ONPREM,
    GOOGLE_CONTACTS,
    OSBIZ_CONTACTS,
    MiV5000_CONTACTS,
    DEVICE,
    PRIVATE
}
