/*
 * Numbers each call-screen action so it travels as an Int extra and is read back with from, where
 * an unknown number such as 8 gives NONE.
 */
package com.torrovo.ngtc.activecall.model

/**
 * What the call screen is opened for, passed to it as an intent extra.
 */
enum class CallAction(val action: Int) {
    NONE(0),
    OUTGOING_CALL(1),
    OUTGOING_CALL_FROM_NOTIFICATION(2),
    INCOMING_CALL(3),
    ANSWERED_CALL(4),
    INITIATED_CALL(5),
    PULL_REMOTE_CALL(6),
    CALLS_LIST(7);

    companion object {
        /** The call action with the given number; NONE for any other number. */
        fun from(action: Int): CallAction = entries.firstOrNull { it.action == action } ?: NONE
    }
}
