/*
 * Immutable value holding a camera id, an order number and a front-facing flag.
 */
package com.torrovo.circuit.sdk.rtc.util

data class LensProperty(
        val cameraId: String,
        val orderNumber: Int,
        val isFrontFacing: Boolean
)
