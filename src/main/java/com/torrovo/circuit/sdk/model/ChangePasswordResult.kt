/*
 * Fixed set of outcome constants for a password change, preserved by @Keep.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
enum class ChangePasswordResult {
    OK,
    OLD_INVALID,
    NEW_INVALID,
    ALREADY_CHANGED,
    FAILED
}
