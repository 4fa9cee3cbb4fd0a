/*
 * Exact, case-sensitive text checks for the null and undefined literals.
 */
package com.torrovo.circuit.sdk.mappers

internal fun isJsonNull(s: String) =
    "null" == s

internal fun isJsonUndefined(s: String) =
    "undefined" == s
