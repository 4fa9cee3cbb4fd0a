/*
 * Lists the routing choices for incoming calls, each with the SDK's name for it, for example
 * DeskPhone for DESK_PHONE.
 */
package com.torrovo.ngtc.callrouting

/**
 * Where the user's incoming calls are routed; title is the routing option's name in the SDK's
 * telephony settings.
 */
enum class CallRoutingType(val title: String) {
    DEFAULT_ROUTING("DefaultRouting"),
    DESK_PHONE("DeskPhone"),
    CLIENT("Client"),
    ALTERNATIVE_NUMBER("AlternativeNumber"),
    VOICEMAIL("VM"),
    OTHER("Other")
}
