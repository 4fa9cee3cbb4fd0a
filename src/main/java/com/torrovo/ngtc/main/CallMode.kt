package com.torrovo.ngtc.main

/**
 * What the main screen calls: the number held back for the emergency-call disclaimer, once it is
 * accepted, or the user's voicemail.
 */
enum class CallMode {
    EMERGENCY_DIALER,
    VOICEMAILS
}
