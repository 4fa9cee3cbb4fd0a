/*
 * Declares ways to put an avatar into an Android ImageView from a User, a participant's
 * UserAvatarInfo or a ContactAvatarInfo, either from data already held or from a network URL.
 * Every method returns Unit, so the result shows only in the given view.
 */
package com.torrovo.circuit.daggercore.providers

import android.widget.ImageView

import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.avatars.ContactAvatarInfo
import com.torrovo.ngtc.avatars.UserAvatarSize

import unnamed.UserAvatarInfo

/**
 * Interface used to inject avatarLoader for usage within DaggerCore.
 */
interface AvatarLoader {
    fun loadAvatar(user: User, userAvatarSize: UserAvatarSize, view: ImageView, shouldShowDrawable: Boolean)

    fun loadAvatar(participantAvatarInfo: UserAvatarInfo, view: ImageView, shouldShowDrawable: Boolean)

    /**
     * Only the User overload takes a UserAvatarSize; the participant and contact overloads of
     * loadAvatar take none.
     */
    fun loadAvatar(contactsAvatarInfo: ContactAvatarInfo, view: ImageView, shouldShowDrawable: Boolean)

    /**
     * The network variants accept null for the url, so implementations must handle it being
     * absent.
     */
    fun loadAvatarFromNetwork(
        user: User?,
        userAvatarSize: UserAvatarSize,
        url: String?,
        view: ImageView
    )

    /**
     * Of the three network variants, only this one takes shouldShowDrawable.
     */
    fun loadContactAvatarFromNetwork(
        contactAvatarInfo: ContactAvatarInfo,
        userAvatarSize: UserAvatarSize,
        url: String?,
        view: ImageView,
        shouldShowDrawable: Boolean,
    )

    fun loadParticipantAvatarFromNetwork(
        participantAvatarInfo: UserAvatarInfo,
        userAvatarSize: UserAvatarSize,
        url: String?,
        view: ImageView
    )
}
