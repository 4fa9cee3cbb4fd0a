/*
 * Holds one page of call log items, whether more pages exist, and a nullable pointer.
 */
package com.torrovo.circuit.sdk.model.calllog

import androidx.annotation.Keep

@Keep
data class GetCallHistoryResult(
    val items: List<CallLogItem>,
    val hasMore: Boolean,
    val pagePointer: Long?
)
