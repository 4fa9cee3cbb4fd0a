/*
 * Picks the colour resources for an initials avatar from the user's colour name and the app's
 * theme mode. forThemeMode turns the theme mode into light or dark, asking the system
 * configuration for any mode other than forced yes or no, and passes the result to resolve.
 * resolve matches the name regardless of case and returns the matching circle colour together with
 * the text colour of the same variant.
 */
package com.torrovo.ngtc.avatars

import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import com.torrovo.ngtc.R

/**
 * The colours of an avatar with initials, as colour resources: the circle and its letters. The
 * server names a user's avatar colour (such as "grey"); each name has a light and a dark variant,
 * and a name not listed here, or none, is drawn grey.
 */
class UserAvatarColor(@ColorRes val avatarColor: Int, @ColorRes val textColor: Int) {

    companion object {
        /**
         * These are the two values resolve compares colorIndexAdjustment against.
         */
        private const val LIGHT = 1
        private const val DARK = 2

        /**
         * The theme mode is one of AppCompatDelegate's night modes; following the system takes the
         * system's night mode.
         */
        fun forThemeMode(themeMode: Int, blAvatarColor: String?): UserAvatarColor {
            // MODE_NIGHT_FOLLOW_SYSTEM, or any other mode, reads the night bits of the system
            // configuration's uiMode.
            val dark = when (themeMode) {
                AppCompatDelegate.MODE_NIGHT_YES -> true
                AppCompatDelegate.MODE_NIGHT_NO -> false
                else -> Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                        Configuration.UI_MODE_NIGHT_YES
            }
            return resolve(if (dark) DARK else LIGHT, blAvatarColor)
        }

        /**
         * [colorIndexAdjustment] is 1 for the light theme and 2 for the dark one.
         */
        fun resolve(colorIndexAdjustment: Int, blAvatarColor: String?): UserAvatarColor {
            // Any value other than DARK, such as 0 or 3, picks the light colours.
            val dark = colorIndexAdjustment == DARK
            // lowercase makes "Blue" and "BLUE" match "blue"; a null name reaches the else branch
            // and gives grey.
            val avatarColor = when (blAvatarColor?.lowercase()) {
                "blue" -> if (dark) R.color.user_avatar_blue_dark else R.color.user_avatar_blue
                "green" -> if (dark) R.color.user_avatar_green_dark else R.color.user_avatar_green
                "orange" -> if (dark) R.color.user_avatar_orange_dark else R.color.user_avatar_orange
                "red" -> if (dark) R.color.user_avatar_red_dark else R.color.user_avatar_red
                "purple" -> if (dark) R.color.user_avatar_purple_dark else R.color.user_avatar_purple
                else -> if (dark) R.color.user_avatar_grey_dark else R.color.user_avatar_grey
            }
            // The text colour depends only on the light or dark variant, never on the circle
            // colour.
            return UserAvatarColor(avatarColor, if (dark) R.color.user_avatar_text_dark else R.color.user_avatar_text)
        }
    }
}
