/*
 * Optional public and private phone number strings; both must be passed explicitly.
 */
package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep

@Keep
data class PhoneNumbers(
    val `public`: String?,
    val `private`: String?,
)
