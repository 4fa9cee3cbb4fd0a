/*
 * Numbers the non-call, active call and incoming call screens 0, 1 and 2.
 */
package com.torrovo.ngtc.callindicator

/**
 * The screen a call indicator is shown on, passed to its fragment as an argument by value.
 */
enum class CallIndicatorType(val value: Int) {
    NON_CALL_SCREEN(0),
    ACTIVE_CALL_SCREEN(1),
    INCOMING_CALL_SCREEN(2)
}
