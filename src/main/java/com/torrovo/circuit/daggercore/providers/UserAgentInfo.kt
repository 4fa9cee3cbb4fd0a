/*
 * Exposes a user agent string that may be null.
 */
package com.torrovo.circuit.daggercore.providers

interface UserAgentInfo {
    val userAgent: String?
}
