/*
 * Decides whether a call is past cancelling: CANCELED and finished calls always are, while RUNNING
 * counts only when isRunningCancelable is false.
 */
@file:JvmName("JsCallStateKt")

package com.torrovo.circuit.call

internal fun JsCallState.canNotBeCanceled(isRunningCancelable: Boolean = false): Boolean {
    return if (isRunningCancelable) {
        this == JsCallState.CANCELED || this.isFinished
    } else {
        this == JsCallState.CANCELED || this == JsCallState.RUNNING || this.isFinished
    }
}
