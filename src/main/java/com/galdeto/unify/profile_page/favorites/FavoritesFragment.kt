/*
 * Shows the user's favorite contacts as a Compose screen inside the fragment's view, switching
 * between a plain callable list and a reorderable edit list. onAttach builds or reuses a shared
 * component that supplies the view-model factory and avatar loader, so it must run before
 * viewModel is first read. MainScreen asks the view model to load favorites, then reacts to its
 * event stream: the latest event drives a local contact list and spinner, while a second collector
 * shows error messages. Accepting the emergency disclaimer dialog calls selectedContact through
 * makeCall with callDevices.
 */
package com.galdeto.unify.profile_page.favorites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.galdeto.unify.profile_page.favorites.FavoritesViewModel.ViewEvent
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog.AcceptListener
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog.DismissListener
import unnamed.BaseFragment
import androidx.compose.material3.Surface as BorderSurface
import androidx.compose.material3.CircularProgressIndicator as IndeterminateProgressBar
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.torrovo.ngtc.R
import unnamed.ColorRes as ColorResources
import dagger.internal.Preconditions
import unnamed.FavoriteClickHandler
import unnamed.FavoriteEditHandler
import unnamed.FavoriteMoveHandler
import unnamed.FavoritesComponent
import unnamed.FavoritesComponentHolder
import unnamed.FavoritesContactHandler
import com.torrovo.ngtc.R.menu as MenuResources
import unnamed.ReorderableFavoritesList
import unnamed.ResourceIds2 as StringResources

/**
 * A fragment representing a list of Items.
 */
class FavoritesFragment : BaseFragment(), AcceptListener, DismissListener {

    /**
     * Toggled by the edit menu item and passed to MainScreen as isEditMode, not as a spinner flag.
     * It is Compose state, so flipping it recomposes the screen.
     */
    var isLoading by mutableStateOf(false)
    internal var viewModelFactory: FavoritesViewModel.FavoritesViewModelFactory? = null
    /**
     * The factory is only set in onAttach; the lazy delegate reads it on first access, so reading
     * viewModel before attach throws on the !! operator.
     */
    internal val viewModel: FavoritesViewModel by viewModels { viewModelFactory!! }
    /**
     * Read by onAccepted; while it is null, accepting the disclaimer makes no call.
     */
    var selectedContact: Contact? = null
    var avatarLoader: AvatarLoader? = null
    /**
     * Device passed by onAccepted to makeCall; it stays WEB_RTC until reassigned.
     */
    var callDevices: CallDevices = CallDevices.WEB_RTC

    companion object {
        init {
            20.dp
            16.dp
        }
    }

    /*
    Is called when the Fragment is first attached to its context.
    onCreate() will be called after this.
    */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        //Dependency injection of fragment
        if (FavoritesComponentHolder.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            FavoritesComponentHolder.component = FavoritesComponent(coreComponent)
        }
        val component = requireNotNull(FavoritesComponentHolder.component)
        viewModelFactory = FavoritesViewModel.FavoritesViewModelFactory(component.viewModelProvider)
        val loader = component.coreComponent.getAvatarLoader()
        // Throws when the core component yields no loader, so avatarLoader is never assigned null
        // here.
        Preconditions.checkNotNullFromComponent(loader)
        avatarLoader = loader
    }

    /* LIFECYCLE. Called to do initial creation of a fragment. This is called after onAttach(Activity)
       and before onCreateView(LayoutInflater, ViewGroup, Bundle).
    */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //runs the onCreateOptionsMenu() function
        setHasOptionsMenu(true)
    }

    // Adds the options menu with the edit action.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuResources.menu_favorites_fragment, menu)

        // findItem returns null when the inflated menu has no such id, so the listener is only set
        // when the item exists.
        val editMenu: MenuItem? = menu.findItem(R.id.action_edit)
        // The edit action switches the list between the plain and the reorderable one.
        editMenu?.setOnMenuItemClickListener { isLoading = !isLoading; true }
    }

    /**
     * LIFECYCLE. Creates the fragment's view; the favorites are shown in its ComposeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_favorites_tab, container, false)
        view.findViewById<ComposeView>(R.id.favorites_compose_view).apply {
            setContent {
                BorderSurface {
                    // Reading isLoading inside setContent subscribes this composition to it, so
                    // the edit action swaps the lists without rebuilding the view.
                    ComposeBackground(isLoading)
                }
            }
        }

        return view
    }

    /**
     * LIFECYCLE. Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely created.
     * For example here the CallIndicatorFragment is added to the callIndicatorContainer of the fragment_favorites_tab layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(CallIndicatorFragment.Launcher) { addTo(R.id.callIndicatorContainer) }
    }

    @Composable
    fun ComposeBackground(isEditMode: Boolean) {
        BorderSurface(
            color = colorResource(ColorResources.favorites_background),
        ) {
            MainScreen(isEditMode)
        }
    }

    @Composable
    fun MainScreen(isEditMode: Boolean) {

        // Starts from Loading, so the first composition shows the spinner until the view model
        // emits.
        val contactsState = viewModel.events.collectAsState(ViewEvent.Loading)
        // The state list sits inside a mutableStateOf so events can either edit it in place (add,
        // remove) or replace it whole (loaded, deleted). The handlers below get this same holder.
        val contacts = remember { mutableStateOf(emptyList<Contact>().toMutableStateList()) }
        // Spinner flag local to the screen; it shadows the fragment's edit-mode isLoading.
        val isLoading = remember { mutableStateOf(true) }

        DisposableEffect(Unit) {
            onDispose { }
        }

        // The favourites are read when the list is shown, once its collectors run; registering
        // later reads them again while the list is empty.
        LaunchedEffect(Unit) {
            viewModel.loadFavorites()
        }

        // Error events are handled in this collector, which runs for each emission rather than
        // only for the current state value.
        LaunchedEffect(Unit) {
            viewModel.events.collect { event ->
                if (event is ViewEvent.Error) {
                    isLoading.value = false
                    event.stringRes?.let { error ->
                        if (error == StringResources.res_CannotInitiateCall) {
                            Snackbar.make(requireView(), error, Snackbar.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }

        // Keyed on the latest event, so this block reruns only when a new event differs from the
        // previous one.
        LaunchedEffect(contactsState.value) {
            when (val event = contactsState.value) {
                is ViewEvent.FavoritesLoaded -> {
                    contacts.value = event.contacts.toMutableStateList()
                    isLoading.value = false
                }
                ViewEvent.Empty -> {
                    isLoading.value = false
                }
                ViewEvent.Loading -> {
                    isLoading.value = true
                }
                is ViewEvent.FavoritePositionChanged -> {
                    val newPosition = event.position
                    // Example: list [A, B, C], event for C at position 0. Index 2 differs from 0,
                    // so C is removed and inserted at 0, giving [C, A, B]. The position applies to
                    // the list after removal; a null position just removes the favorite, and an
                    // unknown id (index -1) leaves the list alone.
                    val index = contacts.value.indexOfFirst { it.contactId == event.favoriteId }
                    if (index >= 0 && (newPosition == null || index != newPosition)) {
                        val removedFavorite = contacts.value.removeAt(index)
                        newPosition?.let { position -> contacts.value.add(position, removedFavorite) }
                    }
                    isLoading.value = false
                }
                is ViewEvent.FavoriteAdded -> {
                    // Appended at the end with no check for an existing entry with the same id.
                    contacts.value.add(event.contact)
                    isLoading.value = false
                }
                is ViewEvent.FavoriteDeleted -> {
                    // Null, blank or unknown ids are ignored. Otherwise the list is replaced by a
                    // filtered copy without every entry carrying that id. The spinner flag is left
                    // as it was.
                    event.favoriteId?.let { favoriteId ->
                        if (favoriteId.isNotBlank() && contacts.value.isNotEmpty() && contacts.value.any { it.contactId == favoriteId }) {
                            val filtredList = contacts.value.filter { it.contactId != favoriteId }
                            contacts.value = filtredList.toMutableStateList()
                        }
                    }
                }
                ViewEvent.FavoritePositionSaved -> {
                    isLoading.value = false
                }
                is ViewEvent.Registered -> {
                    // Re-reads favorites only when nothing is listed yet, so an existing list is
                    // not reloaded.
                    if (contacts.value.isEmpty()) {
                        viewModel.loadFavorites()
                    }
                }
                ViewEvent.DisclaimerRequired -> {
                    // The tag lookup keeps a second dialog from stacking when the event recurs.
                    // The isStateSaved check skips showing once state is saved, since committing
                    // the dialog then would throw.
                    if (childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") == null) {
                        if (!childFragmentManager.isStateSaved) {
                            EmergencyCallDisclaimerDialog().show(childFragmentManager, "EmergencyCallDisclaimerDialog")
                        }
                    }
                }
                else -> {
                    // Any other event only hides the spinner.
                    isLoading.value = false
                }
            }
        }


        // While the spinner shows, neither list is rendered, even if contacts are held.
        if (isLoading.value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center) {
                IndeterminateProgressBar(color = colorResource(ColorResources.mitel_blue))
            }
        } else {
            if (contacts.value.isEmpty()) {
                EmptyFavorites()
            } else if (isEditMode) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    // Handlers are remembered so recompositions reuse the same instances. Those
                    // keyed on the fragment are rebuilt only for a different fragment instance.
                    // All share the contacts holder, so their changes appear here.
                    ReorderableFavoritesList(
                        contacts.value,
                        remember { FavoriteMoveHandler(contacts) },
                        remember(this@FavoritesFragment) { FavoriteEditHandler(0, this@FavoritesFragment, contacts) },
                        remember(this@FavoritesFragment) { FavoritesReorderCallback(contacts, this@FavoritesFragment) }
                    )
                }
            } else {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    // The desk-phone and alternative-number flags count as false while the
                    // telephony state is null.
                    ContactList(
                        contacts.value,
                        viewModel.defaultCallDevice(),
                        viewModel.callRouting.telephonyDevicesState.value?.isCallDeviceDeskphone == true,
                        viewModel.callRouting.telephonyDevicesState.value?.isCallDeviceAlternativeNumber == true,
                        remember(this@FavoritesFragment) { FavoriteClickHandler(contacts, this@FavoritesFragment) },
                        remember(this@FavoritesFragment) { FavoritesContactHandler(this@FavoritesFragment) as (Contact, CallDevices) -> Unit }
                    )
                }
            }
        }

    }

    /*
    Called when the emergency call disclaimer is accepted; calls the selected contact
    with the selected call device.
    */
    override fun onAccepted() {
        if (selectedContact != null) {
            selectedContact?.phoneNumber
        }
        if (selectedContact != null) {
            // A missing phone number is passed on as an empty string, so the call is still
            // attempted.
            val phoneNumber = selectedContact!!.phoneNumber ?: ""
            makeCall(selectedContact!!, phoneNumber, callDevices)
        }
    }

    fun makeCall(contact: Contact, number: String, callDevices: CallDevices) {
        // The contact's display name is sent for the call, or the number itself when the contact
        // has none.
        viewModel.onMakeCall(
            number,
            false,
            requireActivity(),
            contact.displayName ?: number,
            callDevices
        )
    }

    override fun onDismissed() {
        // Dismissing only lets the view model update its state; no call is made.
        viewModel.setStateForDialogDismiss()
    }
}
