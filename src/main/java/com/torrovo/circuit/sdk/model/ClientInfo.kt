/*
 * Immutable holder for device, OS, client version and capabilities strings; every field is
 * required and non-null.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
data class ClientInfo(
          val deviceType: String,
          val deviceSubtype: String,
          val manufacturer: String,
          val hardwareModel: String,
          val osVersion: String,
          val clientVersion: String,
          val capabilities: String)
