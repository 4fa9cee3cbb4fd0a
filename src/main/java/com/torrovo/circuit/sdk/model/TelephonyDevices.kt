package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

import net.mirivio.protobuf.call.AtcCallInfo.Position

import unnamed.ak6

/**
 * Each field's ak6 string matches its property name; renaming a property leaves that string
 * unchanged, so both must be updated together.
 */
@Keep
data class TelephonyDevices(
    @field:ak6("defaultCallDevice") val defaultCallDevice: Position,
    @field:ak6("callDevices") val callDevices: List<Position>,
    @field:ak6("pushDevices") val pushDevices: List<Position>,
    @field:ak6("answerDevices") val answerDevices: List<Position>,
    @field:ak6("defaultAnswerDevice") val defaultAnswerDevice: Position,
    @field:ak6("defaultPushDevice") val defaultPushDevice: Position
)
