package com.torrovo.circuit.sdk.model.calllog

import androidx.annotation.Keep

/** This enum represents the type of a call log item. */
@Suppress("Unused")
@Keep
enum class CallLogItemType {
    BUSY,
    DECLINED,
    FAILED,
    INCOMING,
    MISSED,
    NOT_ANSWERED,
    OUTGOING,
    REDIRECTED,
    /**
     * Default callLogType of a CallLogItem built without a type.
     */
    UNKNOWN
}
