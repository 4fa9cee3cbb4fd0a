package com.torrovo.ngtc.exchangeonline

/**
 * The kinds of phone number an Exchange contact holds, as the Graph and Exchange Web Services
 * mappings name them.
 */
enum class PhoneType {
    MOBILE,
    HOME,
    BUSINESS,
    RADIO,
    PAGER,
    ASSISTANT,
    OTHERFAX,
    BUSINESSFAX,
    HOMEFAX,
    OTHER,
    UNKNOWN
}
