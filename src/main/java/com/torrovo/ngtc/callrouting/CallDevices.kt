/*
 * Maps each call device to the name the SDK uses for it; only WEB_RTC counts as the app, so isApp
 * is false for cell, desk phone, voicemail and other.
 */
package com.torrovo.ngtc.callrouting

/**
 * The devices a call can be placed on, answered on or moved to; title is the device's name in the
 * SDK (the targets of net.mirivio.protobuf.call.AtcCallInfo).
 */
enum class CallDevices(val title: String) {
    WEB_RTC("WebRTC"),
    CELL("Cell"),
    DESK_PHONE("Desk"),
    VOICE_MAIL("VM"),
    OTHER("Other");

    /**
     * Whether the app itself places the call (the main screen's tabs show only then).
     */
    fun isApp(): Boolean = this == WEB_RTC
}
