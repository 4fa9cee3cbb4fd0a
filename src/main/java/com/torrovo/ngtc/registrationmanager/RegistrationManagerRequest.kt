/*
 * The registration state machine handles each value in its own branch, some only in certain steps.
 */
package com.torrovo.ngtc.registrationmanager

/**
 * What the registration manager asks of the registration state machine.
 */
enum class RegistrationManagerRequest {
    CONNECT_SUCCEED,
    GO_2_SLEEP,
    NETWORK_CONNECTIVITY_GAINED,
    RE_LOGIN,
    SIGN_OUT,
    WAKE_UP
}
