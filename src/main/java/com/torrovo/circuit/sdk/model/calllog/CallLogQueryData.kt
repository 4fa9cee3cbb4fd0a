package com.torrovo.circuit.sdk.model.calllog

import androidx.annotation.Keep

/** This class holds call log query data. */
@Suppress("Unused")
@Keep
data class CallLogQueryData(
    val journalFilter: JournalFilter? = null,
    val numberOfResults: Int? = null,
    val pagePointer: Long? = null
)
