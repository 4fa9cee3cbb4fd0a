package com.torrovo.ngtc.exchangeonline

/**
 * The kinds of postal address an Exchange contact holds.
 */
enum class PhysicalAddressType {
    BUSINESS,
    HOME,
    OTHER
}
