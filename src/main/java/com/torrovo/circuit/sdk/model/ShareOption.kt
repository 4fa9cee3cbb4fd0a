/*
 * Lists the share options, each with a lowercase id for internal use.
 */
package com.torrovo.circuit.sdk.model

enum class ShareOption(internal val id: String) {
    SCREEN("screen"),
    VIDEO("video")
}
