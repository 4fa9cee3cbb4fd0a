package com.torrovo.circuit.sdk.model.user

import androidx.annotation.Keep
import com.torrovo.circuit.sdk.model.EmailAddress

/**
 * Class to hold information about a User.
 *
 * @property extAvatarUri a string containing a uri to the non-circuit resolver avatar.
 */
@Keep
data class User(
  val userId: String,
  val associatedTelephonyUserID: String? = null,
  val emailAddress: String? = null,
  val lastName: String? = null,
  val firstName: String? = null,
  var displayName: String? = null,
  val initials: String? = null,
  val avatar: String? = null,
  val avatarLarge: String? = null,
  val avatarColor: String? = null,
  val hasAvatarPicture: Boolean = false,
  val phoneNumber: String? = null,
  val phoneNumbers: List<PhoneNumber>? = null,
  val emailAddresses: List<EmailAddress>? = null,
  val userPresenceState: UserPresenceState? = null,
  val reroutingPhoneNumber: String? = null,
  val previousAlternativeNumbers: List<String>? = null,
  val domainName: String? = null,
  val tenantId: String? = null,
  val secId: String? = null,
  val accountPackageName: String? = null,
  val vmNumber: String? = null,
  val isExchangeContact: Boolean? = false,
  val isLocalContact: Boolean? = false,
  val isExchangeOnlineContact: Boolean? = false,
  val isExchangeOnPremContact: Boolean? = false,
  val isATC: Boolean? = false,
  val isOsBizCTIEnabled: Boolean? = false,
  val isOSV: Boolean? = false,
  val isOS4K: Boolean? = false,
  val isMiV5000: Boolean? = false,
  val isAgent: Boolean? = false,
  val isStandalone: Boolean? = true,
  val isRingCentral: Boolean? = false,
  val ssoLogin: Boolean? = false,
  var exchangeOnlineClientId: String? = null,
  val lastLogin: String? = null,
  val isOsbizContact: Boolean? = false,
  val isMiV5000Contact: Boolean? = false,
  val isExchangeGoogleContact: Boolean? = false,
  val presenceHidden: Boolean? = false,
  val originUserId: String? = null,
  val originType: String? = null,
  var normalizedNumber: String? = null,
  var isDialable: Boolean? = true,
  val resolvedUser: Boolean? = null,
  val extAvatarUri: String? = null,
  val largeImageUri: String? = null,
  val smallImageUri: String? = null,
  val vmGNF: String? = null,
  val chatEnabled: Boolean? = false,
  val emergencyNumbers: List<String>? = null,
)
