/*
 * Gson-mapped push message whose single field carries the USER_TO_USER marker.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A push message that one user's client sends to another's.
 */
@Keep
class UserToUserData(@SerializedName("userToUser") val userToUser: UserToUser.Type) {

    class UserToUser {
        enum class Type {
            USER_TO_USER
        }
    }
}
