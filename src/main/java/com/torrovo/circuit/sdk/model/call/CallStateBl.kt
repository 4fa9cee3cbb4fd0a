/*
 * Carries a call state as nullable strings plus an established flag. CallStateEnum matches on its
 * name.
 */
package com.torrovo.circuit.sdk.model.call

import androidx.annotation.Keep

@Keep
data class CallStateBl(
        val name: String?,
        val ui: String?,
        val established: Boolean?,
        val css: String?
)
