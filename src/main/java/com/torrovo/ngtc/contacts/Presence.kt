/*
 * Lists the fixed presence states that ContactItem's presence field can take.
 */
package com.torrovo.ngtc.contacts

import androidx.annotation.Keep

@Keep
enum class Presence {
    AVAILABLE, OFFLINE, BUSY, BUSY_IN_A_CALL, DND, AWAY, INVISIBLE
}
