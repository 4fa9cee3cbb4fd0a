/*
 * Lists the three avatar sizes, 48, 64 and 88, each with its text size resource for the initials;
 * onLetterOnly is false for all three.
 */
package com.torrovo.ngtc.avatars

import androidx.annotation.DimenRes
import com.torrovo.ngtc.R

/**
 * The sizes an avatar is drawn in (by its side in dp), each with the text size of its initials;
 * a size that shows only one letter has [onLetterOnly].
 */
enum class UserAvatarSize(@DimenRes val textSize: Int, val onLetterOnly: Boolean) {
    AVATAR_48(R.dimen.user_avatar_48_text_size, false),
    AVATAR_64(R.dimen.user_avatar_64_text_size, false),
    AVATAR_88(R.dimen.user_avatar_88_text_size, false)
}
