/*
 * Gson-mapped telephony push message whose state sits at user.telephonyData.data.state; @Keep
 * keeps the classes through shrinking so Gson still finds their fields.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A push message about the local user's telephony: whether the telephony connector is up.
 */
@Keep
class RegularTelephonyData(@SerializedName("user") val user: User) {

    /**
     * type and state are nullable, so a message that leaves them out parses to null instead of
     * failing.
     */
    @Keep
    class User(@SerializedName("type") val type: Type?, @SerializedName("telephonyData") val telephonyData: TelephonyData) {

        enum class Type {
            TELEPHONY_DATA
        }

        @Keep
        class TelephonyData(@SerializedName("data") val data: Data) {

            enum class State {
                UP,
                DOWN,
                REQUESTED,
                NOT_REQUESTED,
                SUSPENDING,
                UNKNOWN
            }

            @Keep
            class Data(@SerializedName("state") val state: State?)
        }
    }
}
