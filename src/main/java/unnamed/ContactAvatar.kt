/*
 * Draws a round contact avatar in Compose. It shows one of four things: a remote image, a generic
 * icon with a contact-source badge, a default icon, or letter initials. Avatar works out every
 * size from the large flag and resolves colors for the current theme. It then picks one case in a
 * fixed order and hands off to one of the other composables, each of which draws inside a Box of
 * the given avatar size. The helpers share no state and only read color and drawable resources.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.ContactOriginType
import com.torrovo.ngtc.avatars.UserAvatarColor

@Composable
fun Avatar(contact: Contact, large: Boolean = false) {
    // Large avatars are 85.dp and small ones 45.dp; InitialsAvatar compares against 85.dp to pick
    // its font size, so changing this value changes that choice too.
    val avatarSize = if (large) 85.dp else 45.dp
    val iconSize = if (large) 45.dp else 20.dp
    // borderSize is only passed to DefaultAvatar as its icon size: 80.dp inside an 85.dp circle,
    // or 50.dp inside a 45.dp one.
    val borderSize = if (large) 80.dp else 50.dp
    // The drawn badge circle is badgeSize plus 10.dp, so 35.dp when large and 24.dp when small.
    val badgeSize = if (large) 25.dp else 14.dp

    DarkThemeCheck.isDarkTheme()
    val defaultColor = colorResource(R.color.user_avatar_default_color)
    val userAvatarColor = UserAvatarColor.Companion
    // Dark theme passes 2 and light theme passes 1 to resolve, along with the contact's
    // avatarColor; the result supplies the background and text colors used for large initials.
    val colorIndexAdjustment = if (DarkThemeCheck.isDarkTheme()) 2 else 1
    val avatarColor =
        userAvatarColor.resolve(colorIndexAdjustment, contact.avatarColor)

    val backgroundColor = colorResource(avatarColor.avatarColor)
    val contentColor = colorResource(R.color.white)
    val initialsColor = colorResource(avatarColor.textColor)

    // Checks run in order, so a contact flagged for several sources shows only the first match:
    // Google, then Exchange Online, then Exchange on-premise, then OSBiz. Any other contact gets
    // null and no badge.
    val badgeIconResId = when {
        contact.isGoogleContact == true -> DrawableIds6.ic_google_contacts_icon
        contact.isExchangeOnline == true -> DrawableIds6.ic_microsoft_exchange_logo
        contact.isExchangeOnPremise == true -> DrawableIds6.ic_microsoft
        contact.isOsbizContact == true -> DrawableIds6.osbiz_badge
        else -> null
    }

    Box(
        modifier = Modifier.size(avatarSize),
        contentAlignment = Alignment.Center
    ) {
        // The first matching branch wins: an https avatar URL beats every source flag, and the
        // else branch is reached only when no flag matched and the contact has a picture or
        // non-empty initials.
        when {
            // orEmpty turns a null avatar into an empty string so it fails the prefix test; only
            // the https scheme matches, so an http URL falls through to the later branches.
            contact.avatar.orEmpty().startsWith("https:") ->
                RemoteAvatar(
                    avatarUrl = contact.avatar,
                    avatarSize = avatarSize
                )

            // Device contacts enter this branch but have no badge resource, so they get the plain
            // icon with no badge.
            contact.isGoogleContact == true ||
            contact.isExchangeOnline == true ||
            contact.isExchangeOnPremise == true ||
            contact.isOsbizContact == true ||
            contact.isDeviceContact == true -> {
                AvatarWithBadge(
                    badgeIconResId = badgeIconResId,
                    avatarSize = avatarSize,
                    iconSize = iconSize,
                    badgeSize = badgeSize
                )
            }

            !contact.hasAvatarPicture
                && contact.initials.isNullOrEmpty() -> {
                DefaultAvatar(
                    avatarSize = avatarSize,
                    iconSize = borderSize
                )
            }

            else -> {
                // Only UNIFY_PHONE contacts show initials; every other origin type falls back to
                // the generic icon even when initials exist.
                when (contact.originType) {
                    ContactOriginType.UNIFY_PHONE ->
                        InitialsAvatar(
                            displayName = contact.displayName,
                            avatarSize = avatarSize,
                            backgroundColor = if (large) backgroundColor else defaultColor,
                            contentColor = if (large) initialsColor else contentColor
                        )

                    else ->
                        DefaultAvatar(
                            avatarSize = avatarSize,
                            iconSize = borderSize
                        )
                }
            }
        }
    }
}

@Composable
fun AvatarWithBadge(
    badgeIconResId: Int?,
    avatarSize: Dp,
    iconSize: Dp,
    badgeSize: Dp
) {
    // Aligning children to the top end places the badge over the avatar's upper right corner,
    // drawn after and so above the icon circle.
    Box(
        modifier = Modifier.size(avatarSize),
        contentAlignment = Alignment.TopEnd
    ) {
        Box(
            modifier = Modifier
                .size(avatarSize)
                .background(
                    color = colorResource(R.color.search_phone_exchange_contact_background),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(DrawableIds6.ic_user_avatar),
                contentDescription = "Default Avatar Icon",
                modifier = Modifier.size(iconSize)
            )
        }

        if (badgeIconResId != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 4.dp, y = (-4).dp),
                contentAlignment = Alignment.TopStart
            ) {
                val strokeColor = colorResource(R.color.search_phone_exchange_contact_stroke)
                Box(
                    modifier = Modifier
                        .size(badgeSize + 10.dp)
                        .clip(CircleShape)
                        .background(
                            color = colorResource(R.color.white),
                            shape = RectangleShape
                        )
                        .border(
                            width = 0.5.dp,
                            color = strokeColor,
                            shape = CircleShape
                        )
                        .padding(2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(badgeIconResId),
                        contentDescription = "Contact Type Icon",
                        modifier = Modifier
                            .size(badgeSize)
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun RemoteAvatar(avatarUrl: String?, avatarSize: Dp) {
    // The default-color background shows wherever the loaded image does not cover the circle, for
    // example before it arrives.
    Box(
        modifier = Modifier
            .size(avatarSize)
            .clip(CircleShape)
            .background(
                color = colorResource(R.color.user_avatar_default_color),
                shape = RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // Glide crops the bitmap to a circle itself, in addition to the Compose clip, after Crop
        // scaling fills the square.
        GlideImage(
            model = avatarUrl,
            contentDescription = "Contact Avatar",
            modifier = Modifier
                .size(avatarSize)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
            requestBuilderTransform = { it.circleCrop() }
        )
    }
}


/**
 * Same background circle and icon as the body of AvatarWithBadge, without any badge.
 */
@Composable
fun DefaultAvatar(avatarSize: Dp, iconSize: Dp) {
    Box(
        modifier = Modifier
            .size(avatarSize)
            .background(
                color = colorResource(R.color.search_phone_exchange_contact_background),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(DrawableIds6.ic_user_avatar),
            contentDescription = "Default Avatar Icon",
            modifier = Modifier.size(iconSize)
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InitialsAvatar(displayName: String?, avatarSize: Dp, backgroundColor: Color, contentColor: Color) {
    Box(
        modifier = Modifier
            .size(avatarSize)
            .clip(CircleShape)
            .background(
                color = backgroundColor,
                shape = RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // Initials come from the first two space-separated words that start with a letter. For
        // "anna  van Berg" the split gives anna, an empty piece, van and Berg; the empty piece is
        // dropped and the result is AV. A null name shows empty text.
        val initials = displayName?.split(" ")
            ?.filter { it.isNotEmpty() && it.first().isLetter() }
            ?.take(2)
            ?.joinToString("") {
                it.first().uppercaseChar().toString()
            }
        // testTagsAsResourceId exposes the displayNameInitials tag as a resource id to UI
        // Automator tests.
        Text(
            text = initials ?: "",
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("displayNameInitials"),
            color = contentColor,
            fontSize = (if (avatarSize == 85.dp) 28 else 18).sp
        )
    }
}
