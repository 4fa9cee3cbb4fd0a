/*
 * Pairs optional support information with an optional tenant in one immutable result.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
data class GetStuffResult(val supportInfo: SupportInfo?, val tenant: Tenant?)
