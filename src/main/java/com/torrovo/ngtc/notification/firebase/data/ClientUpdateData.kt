/*
 * Wrapper holding a nullable UpdateInfo under its field name data, which Keep protects from
 * shrinking.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import unnamed.UpdateInfo

@Keep
data class ClientUpdateData(
    val data: UpdateInfo?
)
