/*
 * Carries an optional support email address.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
data class SupportInfo(val supportEmailAddress: String?)
