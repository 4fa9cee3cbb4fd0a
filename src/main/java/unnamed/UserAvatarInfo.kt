package unnamed

import com.torrovo.ngtc.avatars.UserAvatarSize

/**
 * What an avatar with initials is drawn from: the initials, the avatar colour the server names
 * and the size.
 */
data class UserAvatarInfo(
    val initials: String?,
    val blAvatarColor: String?,
    val avatarSize: UserAvatarSize
)
