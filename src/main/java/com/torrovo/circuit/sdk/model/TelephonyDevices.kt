package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

import net.mirivio.protobuf.call.AtcCallInfo.Position

import com.google.gson.annotations.SerializedName

/**
 * Each field's SerializedName string matches its property name; renaming a property leaves that string
 * unchanged, so both must be updated together.
 */
@Keep
data class TelephonyDevices(
    @field:SerializedName("defaultCallDevice") val defaultCallDevice: Position,
    @field:SerializedName("callDevices") val callDevices: List<Position>,
    @field:SerializedName("pushDevices") val pushDevices: List<Position>,
    @field:SerializedName("answerDevices") val answerDevices: List<Position>,
    @field:SerializedName("defaultAnswerDevice") val defaultAnswerDevice: Position,
    @field:SerializedName("defaultPushDevice") val defaultPushDevice: Position
)
