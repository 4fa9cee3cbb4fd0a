/*
 * Backs the profile page by exposing one contact as a state flow and sending one-off UI events
 * through a shared flow. Event-bus callbacks report favorites being added or deleted. Public
 * actions cover extracting a contact, looking a contact up in the local database, toggling
 * favorites and placing calls, and each of these starts its own coroutine. Database lookups and
 * the origin-specific normalization write into the contact flow. Call, favorite and error outcomes
 * go out as Event values. Registration on the event bus happens in init and is undone in
 * onCleared, so subscriptions last exactly as long as the ViewModel.
 */
package com.galdeto.unify.profile_page.profiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.ContactManager
import com.torrovo.circuit.daggercore.providers.ContactsDbRepository
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.ContactOriginType
import com.torrovo.circuit.sdk.model.EmailAddress
import com.torrovo.circuit.sdk.model.PhoneNumber
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.event.blevents.FavoriteDataEvent
import com.torrovo.ngtc.event.blevents.StringDataEvent
import net.mirivio.protobuf.user.PhoneNumber.Type
import android.app.Activity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BaseViewModel
import unnamed.Outcome as ApiResult
import unnamed.ProviderHolder
import unnamed.ResourceIds2 as StringResIds
import unnamed.ValueProvider
import org.greenrobot.eventbus.Subscribe

/**
 * ViewModel for the profile page.
 *
 * Handles interactions such as making calls, toggling favorites, fetching contacts
 * from the local database, and extracting combined contact information.
 */
class ProfilePageViewModel(
    private val dispatchers: AppDispatchers,
    private val eventBus: EventBus,
    private val callManager: CallManager,
    private val cellularCallManager: CellularCallManager,
    private val telephonyConnectivityManager: TelephonyConnectivityManager,
    private val appDataStore: AppDataStore,
    private val alternativeDevicesManager: AlternativeDevicesManager,
    private val contactManager: ContactManager,
    private val contactsDbRepository: ContactsDbRepository,
) : BaseViewModel(dispatchers) {
    /**
     * Created with no replay and no extra buffer, so an emit suspends until every current
     * collector has taken the event, and an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    /**
     * Starts as null and holds the last contact written by setContact or by the fallback branch of
     * getContactDataFromDb.
     */
    private val _contact = MutableStateFlow<Contact?>(null)
    val contact = _contact.asStateFlow()

    init {
        // Paired with the unregister in onCleared, so the @Subscribe handlers below only fire
        // while this ViewModel is alive.
        eventBus.register(this)
    }

    override fun onCleared() {
        eventBus.unregister(this)
        super.onCleared()
    }

    /**
     * True only when telephony is available and the call manager can dial. No value exists until
     * both source flows have emitted, so a first() call on it suspends until then.
     */
    val canMakeCall = combine(telephonyConnectivityManager.isTelephonyAvailable, callManager.canDial) { a, b ->
        a && b
    }

    /**
     * Strips every non-digit and maps null or empty input to an empty string, for example "+1
     * (555) 010-2000" becomes "15550102000".
     */
    fun digitsOnly(s: String?) = s?.takeIf { it.isNotEmpty() }?.replace(Regex("\\D"), "") ?: ""

    private suspend fun getContactFromDb(number: String): User? {
        // singleOrNull yields null both when no row matches and when more than one row matches, so
        // an ambiguous number leaves the contact unchanged.
        val contactData = contactsDbRepository.getContactItem(number)?.singleOrNull()
        Log.i("ProfilePageViewModel", "CONTACT DATA FROM db : $contactData")
        return contactData
    }

    private fun setContact(user: User) {
        // Copies the database user field by field into a Contact. The user's contact flags
        // (isExchangeOnPremContact, isLocalContact and the others) map onto the Contact's origin
        // flags, which originType later reads.
        val contact = Contact(
            userId = user.userId,
            displayName = user.displayName,
            phoneNumber = user.phoneNumber,
            phoneNumbers = user.phoneNumbers,
            emailAddress = user.emailAddress,
            emailAddresses = user.emailAddresses,
            extAvatarUri = user.extAvatarUri,
            avatarLarge = user.avatarLarge,
            largeImageUri = user.largeImageUri,
            avatar = user.avatar,
            smallImageUri = user.smallImageUri,
            avatarColor = user.avatarColor,
            hasAvatarPicture = user.hasAvatarPicture,
            initials = user.initials,
            userPresenceState = user.userPresenceState,
            resolvedUser = user.resolvedUser,
            isExchangeOnline = user.isExchangeOnlineContact,
            isExchangeOnPremise = user.isExchangeOnPremContact,
            isGoogleContact = user.isExchangeGoogleContact,
            isOsbizContact = user.isOsbizContact,
            isMiv5000Contact = user.isMiV5000Contact,
            isDeviceContact = user.isLocalContact,
        )
        _contact.value = contact
    }

    // Keeps only e-mail entries that carry an address; falls back to the single address as a work e-mail.
    private fun Contact?.emailsWithAddress(): List<EmailAddress>? {
        // A non-empty list takes priority, but filtering can still return an empty list if no
        // entry has an address. The single-address fallback applies only when the list is null or
        // empty, and it returns null when that address is also missing.
        if (!this?.emailAddresses.isNullOrEmpty()) {
            return this?.emailAddresses
                ?.filter { email -> !email.address.isNullOrEmpty() }
                ?.map { email ->
                    EmailAddress(
                        address = email.address,
                        type = email.type
                    )
                }
        }
        return this?.emailAddress?.takeIf { it.isNotEmpty() }?.let {
            listOf(EmailAddress(address = this?.emailAddress, type = Type.WORK))
        }
    }

    /**
     * For a contact marked unresolved only socialUserId counts. Otherwise userId is preferred and
     * socialUserId is the fallback, so a null receiver yields null.
     */
    private fun Contact?.socialUserId(): String? = when {
        this?.resolvedUser == false -> this?.socialUserId
        else -> this?.userId ?: this?.socialUserId
    }

    /**
     * The first true flag in this order wins, so a contact flagged both Exchange Online and Google
     * reports EXCHANGE_ONLINE. The trailing let overrides any result with PRIVATE when
     * socialUserId() is null, for example a Google contact with no userId or socialUserId.
     */
    private fun Contact?.originType(): ContactOriginType = when {
        this?.isExchangeOnline == true -> ContactOriginType.EXCHANGE_ONLINE
        this?.isExchangeOnPremise == true -> ContactOriginType.EXCHANGE_ONPREM
        this?.isGoogleContact == true -> ContactOriginType.GOOGLE_CONTACTS
        this?.isOsbizContact == true -> ContactOriginType.OSBIZ_CONTACTS
        this?.isMiv5000Contact == true -> ContactOriginType.MiV5000_CONTACTS
        this?.isDeviceContact == true -> ContactOriginType.DEVICE
        else -> ContactOriginType.UNIFY_PHONE
    }.let { if (socialUserId() == null) ContactOriginType.PRIVATE else it }

    /**
     * Handles the event of a contact being added to the favorites.
     *
     * @param event The event containing the data of the added favorite.
     */
    @Subscribe
    fun onFavoriteAdded(event: FavoriteDataEvent) {
        Log.d("ProfilePageViewModel", "onFavoriteAdded")
        appendFavFromSocket(event)
    }

    /**
     * Runs the fetch in a coroutine so the bus callback returns immediately. Any failure, whether
     * returned or thrown, becomes Error(0), that is, an error event with no specific string
     * resource.
     */
    private fun appendFavFromSocket(event: FavoriteDataEvent) {
        launch {
            try {
                // Each element of the triple may be null when the event carries no data; how the
                // contact manager treats those nulls is up to it.
                val result = contactManager.appendNewFavContact(
                    Triple(event.data?.contactId, event.data?._id, event.data?.phoneNumber)
                )
                if (result is ApiResult.Success) {
                    _events.emit(Event.FavoriteAdded(result.data))
                } else if (result is ApiResult.Failure) {
                    _events.emit(Event.Error(0))
                }
            } catch (e: Exception) {
                Log.w("ProfilePageViewModel", "loadFavorites: error", e)
                _events.emit(Event.Error(0))
            }
        }
    }

    @Subscribe
    fun onFavoriteDeleted(event: StringDataEvent) {
        Log.d("ProfilePageViewModel", "onFavoriteDeleted")
        // The deleted favorite's identifier string is forwarded unchanged, even when it is null.
        launch {
            _events.emit(Event.FavoriteDeleted(event.data))
        }
    }

    fun extractContactAndPhoneNumbers(contact: Contact) {
        launch {
            // Loading is emitted first, but the Empty branch emits nothing afterwards, so on that
            // result the UI receives no follow-up event.
            _events.emit(Event.Loading)
            try {
                // Success and Unmatched are handled the same way: both carry a pair of the
                // extracted contact and its phone numbers and produce CombinedLoaded.
                when (val result = contactManager.extractContact(contact)) {
                    is ApiResult.Success -> {
                        val (extracted, phoneNumbers) = result.data
                        _events.emit(
                            Event.CombinedLoaded(
                                contact = extracted,
                                phoneNumbers = phoneNumbers.takeIf { it.isNotEmpty() } ?: emptyList()
                            )
                        )
                    }
                    is ApiResult.Unmatched -> {
                        val (extracted, phoneNumbers) = result.data
                        _events.emit(
                            Event.CombinedLoaded(
                                contact = extracted,
                                phoneNumbers = phoneNumbers.takeIf { it.isNotEmpty() } ?: emptyList()
                            )
                        )
                    }
                    is ApiResult.Failure -> {
                        Log.e("ProfilePageViewModel", "Failed to extract contact: ${result.error}")
                        _events.emit(Event.ExtractionFailed)
                    }
                    ApiResult.Empty -> Unit
                }
            } catch (e: Exception) {
                Log.w("ProfilePageViewModel", "extractContactAndPhoneNumbers: error", e)
                _events.emit(Event.ExtractionFailed)
            }
        }
    }

    fun getContactDataFromDb(data: Contact?, profileFromSearch: Boolean) {
        launch {
            // Dispatches on the derived origin, so a contact without any social user id is treated
            // as PRIVATE and falls to the else branch, even if its Google or Exchange flag is set.
            when (data.originType()) {
                ContactOriginType.GOOGLE_CONTACTS -> {
                    if (!data?.phoneNumbers.isNullOrEmpty()) {
                        // Every iteration may overwrite the contact flow, so with database lookups
                        // the last number that finds exactly one row decides the final contact.
                        // When profileFromSearch is set, the same contact is rebuilt from the
                        // incoming data once per number.
                        data?.phoneNumbers?.forEach { phoneNumber ->
                            if (profileFromSearch) {
                                // Builds the User from the incoming contact rather than from the
                                // database, defaulting userId to an empty string, avatarColor to
                                // grey and hasAvatarPicture to false.
                                setContact(
                                    User(
                                        userId = data?.userId ?: "",
                                        displayName = data?.displayName,
                                        avatar = data?.avatar,
                                        initials = data?.initials,
                                        avatarColor = data?.avatarColor ?: "grey",
                                        phoneNumbers = data?.phoneNumbers,
                                        userPresenceState = data?.userPresenceState,
                                        emailAddress = data?.emailAddress,
                                        hasAvatarPicture = data?.hasAvatarPicture ?: false,
                                        isExchangeOnlineContact = data?.isExchangeOnline,
                                        isExchangeOnPremContact = data?.isExchangeOnPremise,
                                        isExchangeGoogleContact = data?.isGoogleContact,
                                        isOsbizContact = data?.isOsbizContact,
                                        isMiV5000Contact = data?.isMiv5000Contact,
                                        isLocalContact = data?.isDeviceContact
                                    )
                                )
                            } else {
                                val contactData = getContactFromDb(digitsOnly(phoneNumber.phoneNumber))
                                contactData?.let { setContact(contactData) }
                            }
                        }
                    } else {
                        // When the list is empty, the single phoneNumber is normalized and looked
                        // up instead. A null number becomes an empty string before the lookup.
                        val contactData = getContactFromDb(digitsOnly(data?.phoneNumber))
                        contactData?.let { setContact(contactData) }
                    }
                }
                // Exchange contacts always go through the database lookup, with no search-specific
                // path.
                ContactOriginType.EXCHANGE_ONPREM, ContactOriginType.EXCHANGE_ONLINE -> {
                    if (!data?.phoneNumbers.isNullOrEmpty()) {
                        data?.phoneNumbers?.forEach { phoneNumber ->
                            val contactData = getContactFromDb(digitsOnly(phoneNumber.phoneNumber))
                            contactData?.let { setContact(contactData) }
                        }
                    } else {
                        val contactData = getContactFromDb(digitsOnly(data?.phoneNumber))
                        contactData?.let { setContact(contactData) }
                    }
                }
                else -> {
                    data?.copy(
                        emailAddresses = data.emailsWithAddress(),
                        originType = data.originType(),
                        socialUserId = data.socialUserId()
                    )
                    // Publishes the contact with empty email entries filtered out and with origin
                    // type and social user id filled in from the derivations above. A null input
                    // sets the flow back to null.
                    _contact.value = data?.copy(
                        emailAddresses = data.emailsWithAddress(),
                        originType = data.originType(),
                        socialUserId = data.socialUserId()
                    )
                }
            }
        }
    }

    fun setStateForDialogDismiss() {
        launch {
            _events.emit(Event.DialogDismissed)
        }
    }

    fun onMakeCall(
        phoneNumber: String,
        emergencyCallDisclaimerAccepted: Boolean,
        activity: Activity,
        name: String? = null,
        device: CallDevices
    ) {
        launch {
            // The checks below run in a fixed order and stop at the first failure, each with its
            // own error string, so earlier conditions mask later ones.
            Log.d("ProfilePageViewModel", "User selected make call to $phoneNumber")

            if (telephonyConnectivityManager.isTelephonyDown) {
                _events.emit(Event.Error(StringResIds.res_TelephonyDown))
                return@launch
            }
            // Suspends until both inputs of canMakeCall have produced a value, then reads only
            // that current combined value.
            if (!canMakeCall.first()) {
                _events.emit(Event.Error(StringResIds.res_FailedCall))
                return@launch
            }
            if (callManager.isSecondCallInitiated) {
                _events.emit(Event.Error(StringResIds.res_CannotInitiateThirdPhoneCall))
                return@launch
            }

            // An active call does not block dialing by itself; it only fails when the call manager
            // reports that no new call is available.
            if (callManager.isCallInitiated.value) {
                if (!callManager.isNewCallAvailable()) {
                    _events.emit(Event.Error(StringResIds.res_FailedCall))
                    return@launch
                }
            }
            if (cellularCallManager.isOnCall) {
                _events.emit(Event.Error(StringResIds.res_CannotInitiateCall))
                return@launch
            }

            // The stored agreement is only consulted when the caller has not already passed
            // acceptance, and it can let the call proceed without a new prompt.
            if (!emergencyCallDisclaimerAccepted) {
                val isAgreed = appDataStore.isEmergencyCallDisclaimerAgreed()
                if (!isAgreed) {
                    _events.emit(Event.EmergencyDisclaimerRequired)
                    return@launch
                }
            }

            // Desk phone and cell route through dialFromDevice, while WebRTC and any other device
            // start the call with the Activity.
            when (device) {
                CallDevices.WEB_RTC -> callManager.startCall(activity, phoneNumber, name)
                CallDevices.DESK_PHONE -> callManager.dialFromDevice(CallDevices.DESK_PHONE, phoneNumber, name)
                CallDevices.CELL -> callManager.dialFromDevice(CallDevices.CELL, phoneNumber, name)
                else -> callManager.startCall(activity, phoneNumber, name)
            }
        }
    }

    /**
     * Toggles the favorite state of a contact or phone number.
     *
     * @param phoneNumber The phone number to toggle, or null.
     * @param contact The contact to toggle, or null.
     * @param isFavorite The current favorite state passed to the contact manager.
     */
    fun toggleFavorite(
        phoneNumber: PhoneNumber?,
        contact: Contact?,
        isFavorite: Boolean
    ) {
        launch {
            // The per-number loading event is only sent when a phone number is given, so a
            // contact-only toggle shows no loading state.
            phoneNumber?.let { _events.emit(Event.FavoriteLoading(it)) }
            try {
                val result = contactManager.toggleFavorite(
                    phoneNumber,
                    contact,
                    isFavorite,
                )
                // Unmatched produces no event, while Empty and Failure map to different events.
                when (result) {
                    is ApiResult.Success -> _events.emit(Event.FavoriteToggled)
                    is ApiResult.Empty -> _events.emit(Event.FavoriteFailed)
                    is ApiResult.Failure -> _events.emit(Event.Error(StringResIds.res_FavoriteToggleError))
                    is ApiResult.Unmatched -> Unit
                }
            } catch (error: Exception) {
                Log.e("ProfilePageViewModel", "toggleFavorite: error", error)
                handleException(error)
            }
        }
    }

    /**
     * Runs in its own coroutine because emitting is a suspending call and this function is not
     * suspending. It matches substrings of the exception's text, ignoring case, and the first
     * match wins.
     */
    private fun handleException(e: Exception) {
        launch {
            when {
                // A send failure is only logged, so the user sees no error for it.
                e.toString().contains("FAILED_TO_SEND", ignoreCase = true) -> Log.i(
                    "ProfilePageViewModel",
                    e.toString(),
                )
                // This message and the two below all map to the same favorite-toggle error string.
                e.toString().contains("res_FetchingFavoritesError", ignoreCase = true) ->
                    _events.emit(Event.Error(StringResIds.res_FavoriteToggleError))
                e.toString().contains("Already Added", ignoreCase = true) ->
                    _events.emit(Event.Error(StringResIds.res_FavoriteToggleError))
                e.toString().contains("maxFavorites limit", ignoreCase = true) ->
                    _events.emit(Event.Error(StringResIds.res_FavoriteToggleError))
                else -> Log.i("ProfilePageViewModel", e.toString())
            }
        }
    }

    /**
     * Factory for creating [ProfilePageViewModel] instances.
     */
    class Factory(provider: ValueProvider<ProfilePageViewModel>) : ViewModelProvider.Factory {
        /**
         * Every create overload forwards to this holder, which builds the ViewModel from the
         * injected provider.
         */
        private val delegate = ProviderHolder<ProfilePageViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T = delegate.create(modelClass)

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            delegate.create(modelClass, extras)

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
            delegate.create(modelClass, extras)
    }

    /**
     * UI events emitted by the [ProfilePageViewModel].
     */
    sealed class Event {
        data class CombinedLoaded(val contact: Contact?, val phoneNumbers: List<PhoneNumber>) :
            Event()

        object Loading : Event()
        /**
         * The default 0 is the value sent for favorite-append failures, meaning no specific string
         * resource.
         */
        data class Error(val stringRes: Int = 0) : Event()
        data class FavoriteAdded(val contact: Contact) : Event()
        data class FavoriteDeleted(val result: String?) : Event()
        data class FavoriteLoading(val phoneNumber: PhoneNumber) : Event()
        object FavoriteFailed : Event()
        object DialogDismissed : Event()
        object EmergencyDisclaimerRequired : Event()
        object ExtractionFailed : Event()
        object FavoriteToggled : Event()
    }
}
