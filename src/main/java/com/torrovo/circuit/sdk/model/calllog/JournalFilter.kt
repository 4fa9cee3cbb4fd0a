/*
 * Defines the three journal filter values ALL, MISSED and EMPTY.
 */
package com.torrovo.circuit.sdk.model.calllog

import androidx.annotation.Keep

@Keep
enum class JournalFilter {
    ALL,
    MISSED,
    EMPTY
}
