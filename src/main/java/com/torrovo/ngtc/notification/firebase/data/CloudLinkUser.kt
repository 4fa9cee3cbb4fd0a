/*
 * Holds one user record that Gson reads from JSON, binding each property to its JSON key through
 * @SerializedName. The "_links" and "avatars" keys become nested UserLinks and UserAvatars
 * objects. Nullable types mark the fields allowed to be absent or null.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloudLinkUser(
    @SerializedName("_links") val links: UserLinks,
    @SerializedName("email") val email: String,
    @SerializedName("photoUrl") val photoUrl: String?,
    @SerializedName("extension") val extension: String?,
    @SerializedName("createdOn") val createdOn: String,
    @SerializedName("modifiedOn") val modifiedOn: String,
    @SerializedName("active") val active: Boolean,
    @SerializedName("name") val name: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("uniqueUserId") val uniqueUserId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("pbxUserId") val pbxUserId: String?,
    @SerializedName("accountId") val accountId: String,
    @SerializedName("role") val role: String,
    @SerializedName("emailVerified") val emailVerified: Boolean,
    @SerializedName("emailValid") val emailValid: Boolean,
    @SerializedName("phoneVerified") val phoneVerified: Boolean,
    @SerializedName("mobileVerified") val mobileVerified: Boolean,
    @SerializedName("extensionVerified") val extensionVerified: Boolean,
    @SerializedName("sipAddress") val sipAddress: String?,
    @SerializedName("userVerified") val userVerified: Boolean,
    @SerializedName("siteId") val siteId: String,
    @SerializedName("source") val source: String,
    @SerializedName("modifiedBy") val modifiedBy: String?,
    @SerializedName("createdBy") val createdBy: String?,
    @SerializedName("loginId") val loginId: String,
    @SerializedName("extensionUnique") val extensionUnique: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("avatars") val avatars: UserAvatars
)
