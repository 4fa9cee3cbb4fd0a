/*
 * Holds a tenant's id and secId, either of which may be null.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
data class Tenant(val id: String?, val secId: String?)
