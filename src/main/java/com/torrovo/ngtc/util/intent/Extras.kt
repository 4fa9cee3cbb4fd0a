/*
 * Names the app's intent extras and actions as enum constants, so code refers to a key by constant
 * rather than by a raw string.
 */
package com.torrovo.ngtc.util.intent

/** The extras of the app's intents, each put under the key that ExtraKeys makes of it. */
enum class Extras {
    CALL_ID,
    CALL_NAME,
    CALL_NUMBER,
    IS_CALL_FROM_BACKGROUND,
    IS_CALL_SECOND,
    IS_INCOMING_SECOND_CALL,
    RESTART_ERR_RES_NAME
}

/** The actions of the app's intents, each named by the key that ActionKeys makes of it. */
enum class Actions {
    CALL
}
