/*
 * Converts SDK User records into ContactItem values for the contacts list, dropping users without
 * a usable first phone number. Each remaining number is paired with a localized label picked by
 * its protobuf type. Each user gets one contact type from the first source flag set to true. Label
 * strings are fetched once when the mapper is built, and toContactItems reuses them on every call.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.contacts.Presence
import net.mirivio.protobuf.user.PhoneNumber.Type
import unnamed.ResourceIds2 as ResourcesRes

class ContactItemMapper(
    appResources: AppResources
) {

    /**
     * Read from AppResources once, at construction, then shared by every mapped number and every
     * call.
     */
    val workLabel = appResources.getString(ResourcesRes.res_Work)
    val homeLabel = appResources.getString(ResourcesRes.res_Home)
    val mobileLabel = appResources.getString(ResourcesRes.res_MobilePhone)
    val faxLabel = appResources.getString(ResourcesRes.res_Fax)
    val otherLabel = appResources.getString(ResourcesRes.res_Other)

    fun toContactItems(users: List<User>): List<ContactItem> {
        // A user is kept only if phoneNumbers is non-null and non-empty and its first entry has a
        // non-empty number; e.g. numbers ["", "123"] drop the user, while ["123", ""] keep it and
        // the empty second entry maps to "".
        return users.filter { !it.phoneNumbers.isNullOrEmpty() && !it.phoneNumbers?.firstOrNull()?.phoneNumber.isNullOrEmpty() }
            .map { user ->
                val phoneNumbers = user.phoneNumbers?.map { number ->
                    val label = when (number.type) {
                        Type.WORK -> workLabel
                        Type.HOME -> homeLabel
                        Type.MOBILE -> mobileLabel
                        Type.FAX -> faxLabel
                        // MOBILE_WORK and UCAAS fall back to the generic "other" label, and a
                        // missing type (the null branch) gets an empty label rather than a guess.
                        Type.OTHER, Type.MOBILE_WORK, Type.UCAAS -> otherLabel
                        null -> ""
                    }
                    // First is the number, with null turned into "", second is the label chosen
                    // above.
                    Pair(number.phoneNumber.orEmpty(), label)
                } ?: emptyList()

                // Arguments are positional, so their order must match ContactItem's constructor. A
                // missing avatarColor becomes "grey". Presence is AVAILABLE when the user has no
                // presence state; otherwise the state's enum name must match a Presence constant,
                // since Presence.valueOf throws IllegalArgumentException on an unknown name.
                ContactItem(
                    user.userId,
                    user.displayName.orEmpty(),
                    user.emailAddress,
                    user.avatar,
                    user.avatarLarge,
                    user.largeImageUri,
                    user.extAvatarUri,
                    user.smallImageUri,
                    user.hasAvatarPicture,
                    user.initials.orEmpty(),
                    user.phoneNumbers,
                    user.avatarColor ?: "grey",
                    phoneNumbers,
                    when {
                        // Flags are tested in this order, so a user that is both local and
                        // Exchange Online becomes LOCAL_CONTACT; null counts as false, and with no
                        // flag set the result is UNIFY_PHONE.
                        user.isLocalContact == true -> ContactType.LOCAL_CONTACT
                        user.isExchangeOnlineContact == true -> ContactType.EXCHANGE_ONLINE
                        user.isExchangeOnPremContact == true -> ContactType.EXCHANGE_ON_PREM
                        user.isOsbizContact == true -> ContactType.OS_BIZ_CONTACT
                        user.isMiV5000Contact == true -> ContactType.MIV5000_CONTACT
                        user.isExchangeGoogleContact == true -> ContactType.IS_GOOGLE_CONTACT
                        else -> ContactType.UNIFY_PHONE
                    },
                    if (user.userPresenceState?.state == null) Presence.AVAILABLE else Presence.valueOf(user.userPresenceState?.state?.name.orEmpty()),
                    user.userPresenceState,
                    user.isExchangeOnlineContact,
                    user.isExchangeOnPremContact,
                    user.isExchangeGoogleContact,
                    user.isOsbizContact,
                    user.isMiV5000Contact
                )
            }
    }
}
