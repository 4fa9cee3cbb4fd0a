/*
 * Shows a contact in a Compose bottom sheet. newInstance puts the contact in the fragment
 * arguments. Once the page starts collecting the view model's events, it asks the view model to
 * load that contact; the events that follow fill phoneNumbers and extractedContact, which the page
 * reads as Compose state. A tap on a number goes through makeCall, which keeps the number and
 * device so onAccepted can place the same call after the emergency disclaimer. A number's star
 * goes through FavoriteToggle, and its favourite events make the page extract the numbers again.
 */
package com.galdeto.unify.profile_page.profiles

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.PhoneNumber
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import kotlinx.coroutines.flow.onSubscription
import net.mirivio.protobuf.user.PhoneNumber.Type
import unnamed.ApplicationComponent
import unnamed.Avatar
import unnamed.BottomSheetShowListener
import unnamed.ResourceIds2 as StringResIds

/**
 * A contact's profile page, opened over the screen as a bottom sheet from a search result, a
 * favourite or a call log entry: the contact's numbers, each called with a tap and made a
 * favourite with its star, and e-mail addresses.
 */
class ProfilePageFragment : BottomSheetDialogFragment(), EmergencyCallDisclaimerDialog.AcceptListener,
    EmergencyCallDisclaimerDialog.DismissListener {

    companion object {
        private const val TAG = "ProfilePageFragment"
        const val DEFAULT_CODE = 0
        private const val PROFILE_CONTENT_KEY = 0x50726f66
        private const val ARG_CONTACT = "contact"
        private const val ARG_PROFILE_FROM_SEARCH = "profileFromSearch"
    }

    /** Opens the page of a user; profileFromSearch tells the view model that it comes from a search. */
    object ProfilePageFragmentFactory {
        /**
         * The Contact goes into the arguments with putSerializable, so it must be Serializable,
         * and it survives recreation of the fragment.
         */
        fun newInstance(user: User, profileFromSearch: Boolean): ProfilePageFragment =
            ProfilePageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CONTACT, user.toContact())
                    putBoolean(ARG_PROFILE_FROM_SEARCH, profileFromSearch)
                }
            }

        // The fields ProfilePageViewModel copies from a user it finds in the database.
        private fun User.toContact() = Contact(
            userId = userId,
            displayName = displayName,
            phoneNumber = phoneNumber,
            phoneNumbers = phoneNumbers,
            emailAddress = emailAddress,
            emailAddresses = emailAddresses,
            extAvatarUri = extAvatarUri,
            avatarLarge = avatarLarge,
            largeImageUri = largeImageUri,
            avatar = avatar,
            smallImageUri = smallImageUri,
            avatarColor = avatarColor,
            hasAvatarPicture = hasAvatarPicture,
            initials = initials,
            userPresenceState = userPresenceState,
            resolvedUser = resolvedUser,
            isExchangeOnline = isExchangeOnlineContact,
            isExchangeOnPremise = isExchangeOnPremContact,
            isGoogleContact = isExchangeGoogleContact,
            isOsbizContact = isOsbizContact,
            isMiv5000Contact = isMiV5000Contact,
            isDeviceContact = isLocalContact,
        )
    }

    /**
     * Set in onAttach before super.onAttach. viewModels calls its factory lambda only when
     * viewModel is first read, which must come after onAttach.
     */
    private lateinit var viewModelFactory: ProfilePageViewModel.Factory
    val viewModel: ProfilePageViewModel by viewModels { viewModelFactory }

    /** The number and the device of the last call asked for, called again once the disclaimer is accepted. */
    @JvmField var phoneNumber: String? = null
    /**
     * Stays WEB_RTC until makeCall stores the device of a call.
     */
    @JvmField var callDevice: CallDevices = CallDevices.WEB_RTC

    /** The numbers of the contact, with their favourite state, as the view model extracts them. */
    private var phoneNumbers by mutableStateOf<List<PhoneNumber>>(emptyList())
    /**
     * The contact from the last CombinedLoaded event; null before the first one.
     */
    private var extractedContact by mutableStateOf<Contact?>(null)

    /** The page, which ProfilePageContent composes with the composer it is handed. */
    private val profilePage: @Composable () -> Unit = { ProfilePage() }
    /**
     * Built once per fragment, on first read; composableLambdaInstance wraps profilePage with a
     * fixed key and tracking on.
     */
    val ProfileContent: ComposableLambda by lazy { composableLambdaInstance(PROFILE_CONTENT_KEY, true, profilePage) }

    override fun onAttach(context: Context) {
        // The cast throws ClassCastException if the app's core component is not an
        // ApplicationComponent.
        val component = context.coreComponent as ApplicationComponent
        viewModelFactory = ProfilePageViewModel.Factory(component.profilePageViewModelFactory)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { it.setOnShowListener(BottomSheetShowListener(this)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composable that ProfilePageContent returns is invoked directly with the current
            // composer and no changed flags.
            setContent { ProfilePageContent(this@ProfilePageFragment).invoke(currentComposer, 0) }
        }

    /** Loads the contact's data; its events go to the page once the page collects them. */
    private fun loadContact() {
        // requireArguments throws when the fragment has no arguments. A missing entry gives a null
        // contact, which still goes to getContactDataFromDb but skips the extraction.
        @Suppress("DEPRECATION")
        val contact = requireArguments().getSerializable(ARG_CONTACT) as Contact?
        viewModel.getContactDataFromDb(contact, requireArguments().getBoolean(ARG_PROFILE_FROM_SEARCH))
        contact?.let { viewModel.extractContactAndPhoneNumbers(it) }
    }

    @Composable
    fun ProfilePage() {
        // The view model's own contact state; it is shown in preference to extractedContact.
        val contact by viewModel.contact.collectAsState()
        // Runs once each time the page enters composition. onSubscription calls loadContact only
        // after the collector has subscribed to the event flow, so no event emitted while loading
        // is missed.
        LaunchedEffect(Unit) {
            viewModel.events.onSubscription { loadContact() }.collect { event ->
                when (event) {
                    is ProfilePageViewModel.Event.CombinedLoaded -> {
                        extractedContact = event.contact
                        phoneNumbers = event.phoneNumbers
                    }
                    is ProfilePageViewModel.Event.FavoriteLoading ->
                        phoneNumbers = phoneNumbers.map { if (it == event.phoneNumber) it.copy(isLoading = true) else it }
                    // The favourites changed: their ids and flags are read again.
                    ProfilePageViewModel.Event.FavoriteToggled, ProfilePageViewModel.Event.FavoriteFailed,
                    is ProfilePageViewModel.Event.FavoriteAdded, is ProfilePageViewModel.Event.FavoriteDeleted ->
                        (extractedContact ?: contact)?.let { viewModel.extractContactAndPhoneNumbers(it) }
                    is ProfilePageViewModel.Event.Error -> {
                        // Clears every spinner; a stringRes of 0 shows no toast.
                        phoneNumbers = phoneNumbers.map { it.copy(isLoading = false) }
                        if (event.stringRes != 0) Toast.makeText(requireContext(), event.stringRes, Toast.LENGTH_LONG).show()
                    }
                    // Shows at most one disclaimer. Nothing is shown if one is already attached,
                    // or after the state was saved, when show would throw IllegalStateException;
                    // the event is then dropped.
                    ProfilePageViewModel.Event.EmergencyDisclaimerRequired ->
                        if (childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") == null &&
                            !childFragmentManager.isStateSaved
                        ) {
                            EmergencyCallDisclaimerDialog().show(childFragmentManager, "EmergencyCallDisclaimerDialog")
                        }
                    else -> Unit
                }
            }
        }
        val shown = contact ?: extractedContact
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (shown != null) {
                Avatar(shown, large = true)
                Text(shown.displayName.orEmpty(), modifier = Modifier.padding(8.dp))
            }
            // Every number row dials over WEB_RTC; dividers go only between rows, so three numbers
            // get two.
            phoneNumbers.forEachIndexed { index, number ->
                PhoneNumberRow(
                    stringResource(typeLabel(number.type)), number.phoneNumber.orEmpty(), false, number, extractedContact,
                ) { makeCall(number.phoneNumber.orEmpty(), CallDevices.WEB_RTC) }
                if (index < phoneNumbers.size - 1) ListDivider()
            }
            // Addresses that are null or empty are left out; without a contact the list is empty.
            val emails = shown?.emailAddresses?.filter { !it.address.isNullOrEmpty() }.orEmpty()
            // One divider between numbers and addresses, and only when both are present.
            if (emails.isNotEmpty() && phoneNumbers.isNotEmpty()) ListDivider()
            emails.forEachIndexed { index, email ->
                PhoneNumberRow(stringResource(typeLabel(email.type)), email.address.orEmpty(), true, null, shown) {}
                if (index < emails.size - 1) ListDivider()
            }
        }
    }

    private fun typeLabel(type: Type?): Int = when (type) {
        // Both mobile types share a label, a missing type counts as work, and every other type is
        // shown as other.
        Type.MOBILE, Type.MOBILE_WORK -> StringResIds.res_MobilePhone
        Type.HOME -> StringResIds.res_Home
        null, Type.WORK -> StringResIds.res_Work
        else -> StringResIds.res_Other
    }

    /** A number or an e-mail address under its label; a number has its favourite star. */
    @Composable
    fun PhoneNumberRow(
        label: String,
        text: String,
        isEmail: Boolean,
        phoneNumber: PhoneNumber?,
        contact: Contact?,
        onClick: () -> Unit,
    ) {
        // For a number the whole row is the click target; an address row is not clickable.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(enabled = !isEmail, onClick = onClick).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) lets the texts take the free width, which pushes the star to the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(label)
                Text(text)
            }
            if (phoneNumber != null) {
                // While the number's favourite change is pending, a spinner replaces the star, so
                // the star can't be tapped again.
                if (phoneNumber.isLoading) {
                    CircularProgressIndicator()
                } else {
                    // A null isFavorite counts as not a favourite.
                    val favorite = phoneNumber.isFavorite == true
                    // Each tap builds a new FavoriteToggle with this fragment, the number and the
                    // contact handed to the row.
                    IconButton(onClick = { FavoriteToggle(this@ProfilePageFragment, phoneNumber, contact).invoke() }) {
                        Icon(
                            if (favorite) Icons.Filled.Star else Icons.Outlined.Star,
                            contentDescription = stringResource(StringResIds.res_Favorites)
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun ListDivider() {
        HorizontalDivider()
    }

    fun makeCall(number: String, device: CallDevices) {
        Log.i(TAG, "makeCall with $device")
        // Stored before the call so onAccepted can repeat it; onAccepted passes the same values
        // with the second argument true instead of false.
        phoneNumber = number
        callDevice = device
        viewModel.onMakeCall(number, false, requireActivity(), extractedContact?.displayName, device)
    }

    override fun onAccepted() {
        // A null stored number becomes an empty string.
        viewModel.onMakeCall(phoneNumber.orEmpty(), true, requireActivity(), extractedContact?.displayName, callDevice)
    }

    override fun onDismissed() {
        viewModel.setStateForDialogDismiss()
    }
}
