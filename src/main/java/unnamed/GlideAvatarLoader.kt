/*
 * Puts avatars into ImageViews, either straight from drawables built by AvatarDrawableFactory or
 * by loading an image URL through Glide with a circle crop. Every method first removes the view's
 * background and then builds a factory drawable. The local loads show that drawable as the result,
 * and the network loads pass it to Glide as placeholder and error image. Whether a network request
 * carries the session cookie from SessionStore depends on the cached local user from
 * LocalUserProfileRepository or, for contacts, on the contact type and the portrait flag.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.avatars.AvatarDrawableFactory
import com.torrovo.ngtc.avatars.ContactAvatarInfo
import com.torrovo.ngtc.avatars.UserAvatarSize

class GlideAvatarLoader(
    val avatarFactory: AvatarDrawableFactory,
    val sessionStore: SessionStore,
    val profileRepository: LocalUserProfileRepository
) : AvatarLoader {
    /**
     * Synchronous and without network access: the factory drawable for this user, size and
     * orientation becomes the image.
     */
    override fun loadAvatar(
        user: User,
        avatarSize: UserAvatarSize,
        imageView: ImageView,
        isPortrait: Boolean
    ) {
        // Every method in this class starts by removing any background the view already had.
        imageView.background = null
        imageView.setImageDrawable(
            avatarFactory.userDrawable(
                user,
                avatarSize,
                isPortrait
            )
        )
    }

    /**
     * Cookie use follows the cached local user: a profile with isRingCentral false gets a GlideUrl
     * whose Cookie header is the session cookie, while a missing profile or isRingCentral true
     * loads imageUrl as is. The fallback drawable is always built with isPortrait false.
     */
    override fun loadAvatarFromNetwork(
        user: User?,
        avatarSize: UserAvatarSize,
        imageUrl: String?,
        imageView: ImageView
    ) {
        imageView.background = null
        val userDrawable: Drawable? =
            avatarFactory.userDrawable(
                user,
                avatarSize,
                false
            )
        val localUserProfile = profileRepository.getCachedLocalUser()
        if (localUserProfile?.isRingCentral == false) {
            val sessionCookie = sessionStore.sessionCookie
            // With no session cookie the method returns before any load starts, so the view keeps
            // whatever drawable it had.
            sessionCookie ?: return
            val headersBuilder = LazyHeaders.Builder()
            headersBuilder.addHeader("Cookie", sessionCookie)
            val url = GlideUrl(imageUrl, headersBuilder.build())
            // Glide.with needs the view's context; without one nothing is loaded.
            val requestManager = Glide.with(imageView.context ?: return)
            // Glide shows the factory drawable as a placeholder while the request runs and as the
            // error image if the load fails; circleCrop cuts the loaded image to a circle.
            requestManager.asDrawable()
                .load(url)
                .circleCrop()
                .error(userDrawable).placeholder(
                    userDrawable
                ).into(imageView)
        } else {
            val requestManager = Glide.with(imageView.context ?: return)
            requestManager.asDrawable()
                .load(imageUrl)
                .circleCrop()
                .error(userDrawable).placeholder(userDrawable).into(imageView)
        }
    }

    /**
     * The fallback is the factory's contact drawable, built with false whatever isPortrait is;
     * isPortrait only decides here whether the cookie is attached.
     */
    override fun loadContactAvatarFromNetwork(
        contactAvatarInfo: ContactAvatarInfo,
        avatarSize: UserAvatarSize,
        imageUrl: String?,
        imageView: ImageView,
        isPortrait: Boolean
    ) {
        imageView.background = null

        val userDrawable: Drawable? =
            avatarFactory.contactDrawable(
                contactAvatarInfo,
                false
            )
        val sessionCookie = sessionStore.sessionCookie
        // OS_BIZ_CONTACT contacts get the contact drawable set on the view at once. Otherwise a
        // portrait call or a missing cookie uses the plain imageUrl, setting the drawable directly
        // when imageUrl is null. Only a non-portrait call that has a cookie builds a GlideUrl with
        // the Cookie header.
        val url = if (contactAvatarInfo.type == ContactType.OS_BIZ_CONTACT) {
            imageView.setImageDrawable(userDrawable)
        } else if (isPortrait || sessionCookie == null) {
            imageUrl ?: run {
                imageView.setImageDrawable(userDrawable)
            }
        } else {
            val headersBuilder = LazyHeaders.Builder()
            headersBuilder.addHeader("Cookie", sessionCookie)
            GlideUrl(
                imageUrl,
                headersBuilder.build()
            )
        }
        val requestManager = Glide.with(imageView.context ?: return)
        requestManager.asDrawable()
            .load(url)
            .circleCrop()
            .error(userDrawable).placeholder(
                userDrawable
            ).into(imageView)
    }

    /**
     * Unlike loadAvatarFromNetwork, the cookie is attached only when the cached local user exists
     * and isStandalone is true; a missing profile or isStandalone false loads imageUrl without
     * headers. The fallback is the initials drawable.
     */
    override fun loadParticipantAvatarFromNetwork(
        userAvatarInfo: UserAvatarInfo,
        avatarSize: UserAvatarSize,
        imageUrl: String?,
        imageView: ImageView
    ) {
        imageView.background = null
        val localUserProfile = profileRepository.getCachedLocalUser()
        val userDrawable: Drawable? =
            avatarFactory.initialsDrawable(
                userAvatarInfo,
                false
            )
        if (localUserProfile?.isStandalone != true) {
            val requestManager = Glide.with(imageView.context ?: return)
            requestManager.asDrawable()
                .load(imageUrl)
                .circleCrop()
                .error(userDrawable)
                .placeholder(userDrawable).into(imageView)
        } else {
            val sessionCookie = sessionStore.sessionCookie
            // In the cookie branch a null cookie or a null imageUrl ends the call before Glide is
            // used, leaving the view's drawable unchanged.
            sessionCookie ?: return
            imageUrl ?: return
            val headersBuilder = LazyHeaders.Builder()
            headersBuilder.addHeader("Cookie", sessionCookie)
            val url: GlideUrl =
                GlideUrl(
                    imageUrl,
                    headersBuilder.build()
                )
            val requestManager = Glide.with(imageView.context ?: return)
            requestManager.asDrawable()
                .load(url)
                .circleCrop()
                .error(userDrawable)
                .placeholder(userDrawable)
                .into(imageView)
        }
    }

    /**
     * Shows the participant's initials drawable directly, with no network request.
     */
    override fun loadAvatar(
        userAvatarInfo: UserAvatarInfo,
        imageView: ImageView,
        isPortrait: Boolean
    ) {
        imageView.background = null
        imageView.setImageDrawable(
            avatarFactory.initialsDrawable(
                userAvatarInfo,
                isPortrait
            )
        )
    }

    /**
     * Shows the factory's contact drawable directly and passes isSquaroid to the factory
     * unchanged.
     */
    override fun loadAvatar(
        contactAvatarInfo: ContactAvatarInfo,
        imageView: ImageView,
        isSquaroid: Boolean
    ) {
        imageView.background = null
        imageView.setImageDrawable(
            avatarFactory.contactDrawable(
                contactAvatarInfo,
                isSquaroid
            )
        )
    }

}
