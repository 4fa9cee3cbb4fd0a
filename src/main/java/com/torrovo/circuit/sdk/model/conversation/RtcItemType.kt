/*
 * Lists six RTC item types, each paired with an integer value from 1 to 6.
 */
package com.torrovo.circuit.sdk.model.conversation

import androidx.annotation.Keep

@Keep
enum class RtcItemType(val value: Int) {
    STARTED(1),
    ENDED(2),
    MISSED(3),
    PARTICIPANT_JOINED(4),
    PARTICIPANT_LEFT(5),
    MOVED(6)
}
