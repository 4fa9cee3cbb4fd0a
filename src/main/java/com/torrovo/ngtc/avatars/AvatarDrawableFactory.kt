/*
 * Turns avatar data into Android drawables. It draws a colored circle with initials when initials
 * exist. Otherwise it loads a fixed resource chosen by contact source and, for several sources, by
 * NightModeState.defaultNightMode. initialsDrawable serves UserAvatarInfo, userDrawable serves a
 * possibly null User, and contactDrawable serves a ContactAvatarInfo, handing dial and phone
 * contacts back to initialsDrawable. Colors come from UserAvatarColor.forThemeMode with the
 * current settingsManager themeMode value, so each call reflects the theme at that moment.
 */
package com.torrovo.ngtc.avatars

import android.graphics.drawable.Drawable
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.User
import unnamed.AndroidAppResources
import unnamed.CircleLetterDrawable
import unnamed.DrawableIds
import unnamed.NightModeState
import unnamed.R
import unnamed.UserAvatarInfo

/**
 * Holds no mutable state: every call reads the context, resources and theme mode again, so no
 * drawable is cached and the same inputs can render differently after a theme change.
 */
class AvatarDrawableFactory(
    private val resourceHolder: AndroidAppResources,
    private val settingsManager: SettingsManager
) {

    /**
     * Returns a CircleLetterDrawable when the initials are non-empty. Null or empty initials fall
     * back to the default avatar resource, with useFallback passed to DrawableIds.defaultAvatarRes
     * to pick which one.
     */
    fun initialsDrawable(avatarInfo: UserAvatarInfo, useFallback: Boolean): Drawable? {
        val context = resourceHolder.context
        val initials = avatarInfo.initials
        return if (!initials.isNullOrEmpty()) {
            // getDimension resolves the size resource to pixels, so the text follows the device
            // density.
            val textSize = resourceHolder.resources.getDimension(avatarInfo.avatarSize.textSize)
            var letters: String = initials
            val themeMode = settingsManager.themeMode.value
            // The pair of color resource ids depends on both the current theme mode and
            // blAvatarColor.
            val colors = UserAvatarColor.forThemeMode(themeMode, avatarInfo.blAvatarColor)
            // Sizes flagged onLetterOnly keep only the first character, so "AB" becomes "A".
            // first() cannot throw here because empty initials were excluded above.
            if (avatarInfo.avatarSize.onLetterOnly) {
                letters = letters.first().toString()
            }
            // getColor turns the color resource ids into ARGB ints before they reach the drawable.
            CircleLetterDrawable(
                context.getColor(colors.avatarColor),
                letters,
                textSize,
                context.getColor(colors.textColor)
            )
        } else {
            context.getDrawable(DrawableIds.defaultAvatarRes(useFallback))
        }
    }

    /**
     * Follows the same initials path as initialsDrawable but reads from a User. When initials are
     * missing, the first matching contact-source flag picks the icon, so branch order settles
     * ties: a user flagged both Exchange Online and local gets the Exchange Online icon.
     */
    fun userDrawable(
        user: User?,
        size: UserAvatarSize,
        useFallback: Boolean
    ): Drawable? {
        val context = resourceHolder.context
        // A null user gets the default avatar resource instead of an initials circle.
        return if (user == null) {
            context.getDrawable(DrawableIds.defaultAvatarRes(useFallback))
        } else {
            val initials = user.initials
            if (!initials.isNullOrEmpty()) {
                val textSize = resourceHolder.resources.getDimension(size.textSize)
                val colors = UserAvatarColor.forThemeMode(settingsManager.themeMode.value, user.avatarColor)
                var letters: String = initials
                if (size.onLetterOnly) {
                    letters = letters.first().toString()
                }
                CircleLetterDrawable(
                    context.getColor(colors.avatarColor),
                    letters,
                    textSize,
                    context.getColor(colors.textColor)
                )
            } else {
                when {
                    // The flags are nullable, so comparing with true treats null the same as
                    // false.
                    user.isExchangeOnlineContact == true -> {
                        // night mode 1 picks the light variant, 2 the night variant, anything else the default
                        val nightMode = NightModeState.defaultNightMode
                        context.getDrawable(
                            when (nightMode) {
                                1 -> R.drawable.layer_exchange_online_contact_search_light
                                2 -> R.drawable.layer_exchange_online_contact_search_night
                                -1 -> R.drawable.layer_exchange_online_contact_search_default
                                else -> R.drawable.layer_exchange_online_contact_search_default
                            }
                        )
                    }

                    user.isExchangeOnPremContact == true -> {
                        val nightMode = NightModeState.defaultNightMode
                        context.getDrawable(
                            when (nightMode) {
                                1 -> R.drawable.layer_exchange_on_prem_contact_search_light
                                2 -> R.drawable.layer_exchange_on_prem_contact_search_night
                                -1 -> R.drawable.layer_exchange_on_prem_contact_search_default
                                else -> R.drawable.layer_exchange_on_prem_contact_search_default
                            }
                        )
                    }

                    // Local contacts use one icon regardless of night mode.
                    user.isLocalContact == true -> {
                        context.getDrawable(DrawableIds.localContactAvatarRes())
                    }

                    user.isOsbizContact == true -> {
                        val nightMode = NightModeState.defaultNightMode
                        context.getDrawable(
                            when (nightMode) {
                                1 -> R.drawable.layer_osbiz_contact_search_light
                                2 -> R.drawable.layer_osbiz_contact_search_night
                                -1 -> R.drawable.layer_osbiz_contact_search_default
                                else -> R.drawable.layer_contact_search_default
                            }
                        )
                    }

                    user.isExchangeGoogleContact == true -> {
                        val nightMode = NightModeState.defaultNightMode
                        context.getDrawable(
                            when (nightMode) {
                                1 -> R.drawable.layer_google_contact_search_light
                                2 -> R.drawable.layer_google_contact_search_night
                                -1 -> R.drawable.layer_google_contact_search_default
                                else -> R.drawable.layer_google_contact_search_default
                            }
                        )
                    }

                    else -> {
                        // When no source flag is set, the default avatar is used, honoring
                        // useFallback.
                        context.getDrawable(DrawableIds.defaultAvatarRes(useFallback))
                    }
                }

            }
        }
    }

    /**
     * Chooses purely by info.type: only DIAL and UNIFY_PHONE use initials, and every other type
     * ignores initials and color. The when has no else branch, so a new ContactType value needs a
     * branch here or the code will not compile.
     */
    fun contactDrawable(info: ContactAvatarInfo, useFallback: Boolean): Drawable? {

        val context = resourceHolder.context
        return when (info.type) {
            ContactType.DIAL, ContactType.UNIFY_PHONE -> {
                // Rebuilds a UserAvatarInfo from the contact fields, so these types share
                // initialsDrawable's behavior, including useFallback when the initials are empty.
                initialsDrawable(UserAvatarInfo(info.initials, info.blAvatarColor, info.avatarSize), useFallback)
            }
            ContactType.EXCHANGE_ONLINE -> {
                val nightMode = NightModeState.defaultNightMode
                context.getDrawable(
                    when (nightMode) {
                        1 -> R.drawable.layer_exchange_online_contact_search_light
                        2 -> R.drawable.layer_exchange_online_contact_search_night
                        -1 -> R.drawable.layer_exchange_online_contact_search_default
                        else -> R.drawable.layer_exchange_online_contact_search_default
                    }
                )
            }
            ContactType.EXCHANGE_ON_PREM -> {
                val nightMode = NightModeState.defaultNightMode
                context.getDrawable(
                    when (nightMode) {
                        1 -> R.drawable.layer_exchange_on_prem_contact_search_light
                        2 -> R.drawable.layer_exchange_on_prem_contact_search_night
                        -1 -> R.drawable.layer_exchange_on_prem_contact_search_default
                        else -> R.drawable.layer_exchange_on_prem_contact_search_default
                    }
                )
            }
            ContactType.LOCAL_CONTACT -> {
                context.getDrawable(DrawableIds.localContactAvatarRes())
            }
            ContactType.OS_BIZ_CONTACT -> {
                val nightMode = NightModeState.defaultNightMode
                context.getDrawable(
                    when (nightMode) {
                        1 -> R.drawable.layer_osbiz_contact_search_light
                        2 -> R.drawable.layer_osbiz_contact_search_night
                        -1 -> R.drawable.layer_osbiz_contact_search_default
                        else -> R.drawable.layer_contact_search_default
                    }
                )
            }
            // Ignores the caller's useFallback and always asks for the non-fallback default
            // avatar.
            ContactType.MIV5000_CONTACT -> {
                context.getDrawable(DrawableIds.defaultAvatarRes(false))
            }
            ContactType.IS_GOOGLE_CONTACT -> {
                val nightMode = NightModeState.defaultNightMode
                context.getDrawable(
                    when (nightMode) {
                        1 -> R.drawable.layer_google_contact_search_light
                        2 -> R.drawable.layer_google_contact_search_night
                        -1 -> R.drawable.layer_google_contact_search_default
                        else -> R.drawable.layer_google_contact_search_default
                    }
                )
            }
            // Private contacts reuse the local-contact icon.
            ContactType.PRIVATE -> {
                context.getDrawable(DrawableIds.localContactAvatarRes())
            }
        }
    }
}
