package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

/**
 * Defines types of contact entries. Remember to deal with all possible types and have a default
 * case.
 */
@Keep
enum class ContactType {
    /**
     * Spellings differ from ContactOriginType, such as OS_BIZ_CONTACT versus OSBIZ_CONTACTS.
     */
    UNIFY_PHONE,
    LOCAL_CONTACT,
    EXCHANGE_ONLINE,
    EXCHANGE_ON_PREM,
    DIAL,
    OS_BIZ_CONTACT,
    MIV5000_CONTACT,
    IS_GOOGLE_CONTACT,
    PRIVATE
}
