package com.torrovo.circuit.sdk.rtc.events

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * Indication that the screen share permissions have been revoked
 */
class ScreenSharePermissionRevokedEvent : Event.EmptyEvent()
