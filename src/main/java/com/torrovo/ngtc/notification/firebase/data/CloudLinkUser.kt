package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

@Keep
data class CloudLinkUser(
    @Alias("_links") val links: UserLinks,
    @Alias("email") val email: String,
    @Alias("photoUrl") val photoUrl: String?,
    @Alias("extension") val extension: String?,
    @Alias("createdOn") val createdOn: String,
    @Alias("modifiedOn") val modifiedOn: String,
    @Alias("active") val active: Boolean,
    @Alias("name") val name: String?,
    @Alias("lastName") val lastName: String?,
    @Alias("uniqueUserId") val uniqueUserId: String,
    @Alias("userId") val userId: String,
    @Alias("pbxUserId") val pbxUserId: String?,
    @Alias("accountId") val accountId: String,
    @Alias("role") val role: String,
    @Alias("emailVerified") val emailVerified: Boolean,
    @Alias("emailValid") val emailValid: Boolean,
    @Alias("phoneVerified") val phoneVerified: Boolean,
    @Alias("mobileVerified") val mobileVerified: Boolean,
    @Alias("extensionVerified") val extensionVerified: Boolean,
    @Alias("sipAddress") val sipAddress: String?,
    @Alias("userVerified") val userVerified: Boolean,
    @Alias("siteId") val siteId: String,
    @Alias("source") val source: String,
    @Alias("modifiedBy") val modifiedBy: String?,
    @Alias("createdBy") val createdBy: String?,
    @Alias("loginId") val loginId: String,
    @Alias("extensionUnique") val extensionUnique: String?,
    @Alias("displayName") val displayName: String?,
    @Alias("avatars") val avatars: UserAvatars
)
