/*
 * Declares the Do Not Disturb check; AndroidPlatformUtils implements it.
 */
package com.torrovo.circuit.common.util

interface PlatformUtils {
    companion object {}

    fun isDndOn(): Boolean
}
