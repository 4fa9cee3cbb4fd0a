/*
 * Lifecycle states of a JS call; isFinished covers only the two FINISHED outcomes.
 */
package com.torrovo.circuit.call

enum class JsCallState {
    NEW,
    IN_QUEUE,
    RUNNING,
    CANCELED,
    FINISHED_SUCCESS,
    FINISHED_ERROR;

    val isFinished: Boolean get() = this == FINISHED_ERROR || this == FINISHED_SUCCESS
}
