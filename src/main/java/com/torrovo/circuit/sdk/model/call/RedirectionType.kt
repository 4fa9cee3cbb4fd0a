package com.torrovo.circuit.sdk.model.call

import androidx.annotation.Keep

/** This class represents redirection type information during a call. */
@Suppress("Unused")
@Keep
data class RedirectionType(val name: String, val ui: String)
