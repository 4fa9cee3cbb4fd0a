/*
 * There are only three states: no call, ringing, or answered.
 */
package com.torrovo.ngtc.cellular

/**
 * The state of the phone's own cellular call, as the system's telephony reports it.
 */
enum class CellularCallState {
    IDLE,
    RINGING,
    ANSWERED
}
