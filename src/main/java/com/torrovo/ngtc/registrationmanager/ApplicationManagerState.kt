/*
 * What the registration state machine is told: STARTED allows restarts, STOPPED cancels setup.
 */
package com.torrovo.ngtc.registrationmanager

/**
 * Whether the application manager has started the app's services or stopped them.
 */
enum class ApplicationManagerState {
    STARTED,
    STOPPED
}
