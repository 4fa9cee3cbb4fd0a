package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * A push message about the local user's telephony: whether the telephony connector is up.
 */
@Keep
class RegularTelephonyData(@Alias("user") val user: User) {

    @Keep
    class User(@Alias("type") val type: Type?, @Alias("telephonyData") val telephonyData: TelephonyData) {

        enum class Type {
            TELEPHONY_DATA
        }

        @Keep
        class TelephonyData(@Alias("data") val data: Data) {

            enum class State {
                UP,
                DOWN,
                REQUESTED,
                NOT_REQUESTED,
                SUSPENDING,
                UNKNOWN
            }

            @Keep
            class Data(@Alias("state") val state: State?)
        }
    }
}
