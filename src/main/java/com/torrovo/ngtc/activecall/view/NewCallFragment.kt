/*
 * Shows a screen where the user searches for people or numbers and starts a call from the results.
 * onAttach builds the shared injector component once, then creates the two view-model factories
 * and the avatar loader from it and registers a back handler. onCreateView binds the layout and
 * starts four collectors tied to the view's lifecycle. A started call closes the screen, and a
 * failed one shows a snackbar. Search states drive the progress bar, the labels and the adapter,
 * refresh emissions show progress, and user emissions set the isRingCentral flag. onDestroyView
 * saves the scroll offset into NewCallViewModel before it drops the binding, so the next
 * ResultsState can post a scroll restore.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.ActiveCallViewModelFactory2
import unnamed.ActiveCallInjector
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.activecall.viewmodel.NewCallViewModel
import com.torrovo.ngtc.user.search.CheckedPhoneNumber
import com.torrovo.ngtc.user.search.UserSearchViewModel
import com.torrovo.ngtc.user.search.UserSearchViewModel.SearchState
import kotlinx.coroutines.launch
import androidx.activity.addCallback
import unnamed.InputUtils
import unnamed.ContactSearchAdapter
import unnamed.FragmentNewCallBinding
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as PermissionContract
import androidx.activity.result.ActivityResultLauncher as PermissionLauncher
import unnamed.PermissionRationaleListener
import unnamed.PermissionUtil
import com.torrovo.ngtc.R
import unnamed.ScrollRestoreRunnable
import unnamed.SearchTextWatcher
import unnamed.NewCallButtonClickListener
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * Used as the log tag and also passed to InputUtils.hideKeyboard.
 */
private const val TAG = "NewCallFragment"

/**
 * Screen for creating a new call.
 */
class NewCallFragment : Fragment(), ContactSearchAdapter.ContactSearchListener,
    PermissionRationaleListener {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: FragmentNewCallBinding? = null
    /**
     * Only the user collector in onCreateView writes this field, and every updateContacts call
     * reads it; the local of the same name in onViewCreated is a separate variable.
     */
    private var isRingCentral = false
    // Injected objects
    private lateinit var newCallViewModelFactory: NewCallViewModel.Factory
    /**
     * Assigned in onAttach; the viewModels lambdas read these factories only on first access, so
     * neither view model may be touched before onAttach.
     */
    private lateinit var userSearchViewModelFactory: UserSearchViewModel.ViewModelFactory
    private lateinit var avatarLoader: AvatarLoader

    // View Models
    private val newCallViewModelLazy by viewModels<NewCallViewModel> { newCallViewModelFactory }

    private val userSearchViewModelLazy by viewModels<UserSearchViewModel> {
        userSearchViewModelFactory
    }

    // lazy loaded adapter depends on injected services being loaded
    private val contactsAdapterLazy by lazy {
        // Created on first access, after onAttach has set avatarLoader; because the lazy belongs
        // to the fragment, the same adapter is reattached when the view is recreated.
        ContactSearchAdapter(avatarLoader, this)
    }

    // register callback for permission once before createView is called
    private val permissionLauncher: PermissionLauncher<String> = registerForActivityResult(
        PermissionContract()
    ) { isGranted ->
        Log.i(TAG, "Is read contacts permission granted = $isGranted")
        // The phone book's contacts join the results of the search typed so far.
        getUserSearchViewModel().search(binding?.searchFieldNewCall?.text?.toString() ?: "")
    }

    /**
     * Called by the adapter through ContactSearchListener; the choice is handed to checkPhone on
     * the search view model.
     */
    override fun onPhoneSelected(number: CheckedPhoneNumber) {
        Log.u(TAG, "onPhoneClicked: ${number.phoneNumber}, id: ${number.id}")
        getUserSearchViewModel().checkPhone(number)
    }

    /**
     * Leaves the screen; the second step depends on whether the IME is currently shown.
     */
    fun closeScreen(force: Boolean) {
        // Forced close hides the keyboard and pops in one step; the callStartedState collector
        // uses this once a call has started.
        if (force) {
            InputUtils.hideKeyboard(requireActivity(), getBinding().root, TAG)
            parentFragmentManager.popBackStack()
            return
        }
        // Non-forced close works in two steps: a back press while the IME is visible only hides
        // the keyboard, and the next press pops; null insets count as not visible, so the screen
        // pops.
        if (ViewCompat.getRootWindowInsets(
                getBinding().root
            )?.isVisible(WindowInsetsCompat.Type.ime()) == true
        ) {
            InputUtils.hideKeyboard(requireActivity(), getBinding().root, TAG)
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    fun getBinding(): FragmentNewCallBinding {
        // Throws IllegalArgumentException if called before onCreateView or after onDestroyView.
        return binding ?: throw IllegalArgumentException("Required value was null.")
    }

    fun getCallViewModel(): NewCallViewModel {
        return newCallViewModelLazy
    }

    fun getUserSearchViewModel(): UserSearchViewModel {
        return userSearchViewModelLazy
    }

    fun setProgressVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        getBinding().progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // ========================================
    // Lifecycle methods
    // ========================================
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // the component is created once and shared
        if (ActiveCallInjector.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        val activeCallComponent = ActiveCallInjector.component
            ?: throw IllegalArgumentException("Required value was null.")
        // The factories are rebuilt on each attach, but viewModels returns any instance already in
        // the store, so a new factory only matters when the view model is first created.
        newCallViewModelFactory = NewCallViewModel.Factory(activeCallComponent.callWaitingController)
        userSearchViewModelFactory = UserSearchViewModel.ViewModelFactory(activeCallComponent.callTransferController)

        avatarLoader = activeCallComponent.coreComponent.getAvatarLoader()

        // Passing the fragment as owner ties the callback to its lifecycle; every system back
        // press goes through the non-forced closeScreen path.
        requireActivity().onBackPressedDispatcher.addCallback(this) { closeScreen(false) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_new_call, container, false)
        // look up every view of the layout; the id of the first missing one is reported
        var id = R.id.directory
        // Returns null at the first missing view, leaving id set to that view's id for the
        // exception message; for example, if nestedScroll is absent, the message names
        // R.id.nestedScroll.
        binding = run bind@{
            val directory = ViewFinder.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.fabNewCall
            val fabNewCall = ViewFinder.findChildViewById<FloatingActionButton>(view, id) ?: return@bind null
            id = R.id.inputLayoutNewCall
            val inputLayoutNewCall = ViewFinder.findChildViewById<TextInputLayout>(view, id) ?: return@bind null
            id = R.id.nestedScroll
            val nestedScroll = ViewFinder.findChildViewById<NestedScrollView>(view, id) ?: return@bind null
            id = R.id.noMatchesMessage
            val noMatchesMessage = ViewFinder.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.progress
            val progress = ViewFinder.findChildViewById<ProgressBar>(view, id) ?: return@bind null
            id = R.id.searchFieldNewCall
            val searchFieldNewCall = ViewFinder.findChildViewById<TextInputEditText>(view, id) ?: return@bind null
            id = R.id.searchList
            val searchList = ViewFinder.findChildViewById<RecyclerView>(view, id) ?: return@bind null
            id = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById<MaterialToolbar>(view, id) ?: return@bind null
            FragmentNewCallBinding.bind(view)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Collected only while STARTED. true closes the screen with force; false leaves it open
        // and reports that dialing failed.
        viewLifecycleOwner.lifecycleScope.launch {
            getCallViewModel().callStartedState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { if (it) closeScreen(true) else {
                    val snackbar = Snackbar.make(
                        getBinding().root,
                        R.string.res_CannotDial,
                        Snackbar.LENGTH_LONG
                    )
                    // Anchoring to the FAB places the snackbar above the button instead of over
                    // it.
                    snackbar.setAnchorView(getBinding().fabNewCall)
                    snackbar.show()
                }}
        }

        // Collected from CREATED, so search states still reach the views while the fragment is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            getUserSearchViewModel().searchResultsState
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { searchState ->
                    when (searchState) {
                        is SearchState.ErrorState -> {
                            // On error both labels are hidden and the adapter is cleared with an
                            // empty list, an empty query and a default CheckedPhoneNumber.
                            setProgressVisible(false)
                            getBinding().directory.visibility = View.GONE
                            getBinding().noMatchesMessage.visibility = View.GONE

                            contactsAdapterLazy.updateContacts(
                                emptyList(),
                                "",
                                CheckedPhoneNumber(),
                                isRingCentral
                            )
                        }
                        is SearchState.EmptyState -> {
                            // Clears the adapter the same way as ErrorState, but shows the
                            // no-matches message.
                            setProgressVisible(false)

                            getBinding().directory.visibility = View.GONE
                            getBinding().noMatchesMessage.visibility = View.VISIBLE

                            contactsAdapterLazy.updateContacts(
                                emptyList(),
                                "",
                                CheckedPhoneNumber(),
                                isRingCentral
                            )
                        }
                        is SearchState.ResultsState ->
                            with(searchState) {
                                setProgressVisible(false)

                                // The FAB is enabled only when the checked number has a non-empty
                                // phoneNumber; the error and empty states leave its enabled state
                                // unchanged.
                                getBinding().fabNewCall.isEnabled =
                                    checkedPhoneNumber.phoneNumber.isNotEmpty()
                                getBinding().directory.visibility = View.VISIBLE
                                getBinding().noMatchesMessage.visibility = View.GONE
                                // A result made of one DIAL entry and nothing else counts as no
                                // match, so the message is shown above that single entry.
                                if (contacts.size == 1 && contacts.first().contactType == ContactType.DIAL) {
                                    getBinding().noMatchesMessage.visibility = View.VISIBLE
                                }

                                contactsAdapterLazy.updateContacts(
                                    contacts, query, checkedPhoneNumber, isRingCentral
                                )

                                // restore the scroll position stored in NewCallViewModel
                                if (getCallViewModel().lastCallIndex > 0) {
                                    val handler = Handler(Looper.getMainLooper())

                                    handler.postDelayed(ScrollRestoreRunnable(this@NewCallFragment, 0), 500)
                                }
                            }
                    }
                }
        }

        // change progress state on refresh
        viewLifecycleOwner.lifecycleScope.launch {
            // Every refresh emission shows the progress bar; the next search state hides it again.
            getUserSearchViewModel().refreshState
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { setProgressVisible(true) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            getUserSearchViewModel().user
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    // A null user counts as not RingCentral.
                    isRingCentral = it?.isRingCentral == true
                    Log.i(TAG, "localUser is isRingCentral: $isRingCentral")
                }
        }

        // Returns the root of the binding built above.
        return getBinding().root
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        // save current scroll position to ViewModel
        getCallViewModel().lastCallIndex = getBinding().nestedScroll.scrollY
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")

        super.onViewCreated(view, savedInstanceState)
        // Reads the user flow's current value once; it can be null here before any user is known.
        val user : User? = getUserSearchViewModel().user.value
        val isRingCentral = user?.isRingCentral == true
        Log.i(TAG, "isRingCentral: $isRingCentral")
        getBinding().toolbar.setTitle(R.string.res_NewCall)
        getBinding().searchList.let {
            it.layoutManager = LinearLayoutManager(
                requireContext()
            )
            it.adapter = contactsAdapterLazy
            // With nested scrolling off, the RecyclerView lays out all its rows inside the
            // NestedScrollView, which does the scrolling.
            it.isNestedScrollingEnabled = false
        }
        getBinding().inputLayoutNewCall.setHint(R.string.res_SearchNameNumber)
        getBinding().searchFieldNewCall.inputType = InputType.TYPE_CLASS_TEXT

        getBinding().toolbar.setNavigationOnClickListener { closeScreen(false) }
        // The click listener and the text watcher both receive the fragment and act on it.
        getBinding().fabNewCall.setOnClickListener(NewCallButtonClickListener(this))
        getBinding().searchFieldNewCall.addTextChangedListener(SearchTextWatcher(this))

        // savedInstanceState is null only on first creation, so the permission check and request
        // are skipped after a configuration change; calling getCallViewModel forces the view model
        // to be created.
        savedInstanceState ?: run {
            val hasPermission = PermissionUtil.hasPermissions(
                requireContext(),
                arrayOf(Manifest.permission.READ_CONTACTS)
            )
            getCallViewModel()
            if (!hasPermission) PermissionUtil.requestReadContactsPermission(this, permissionLauncher)
        }
        // Runs on every view creation, using the activity as its argument.
        getUserSearchViewModel().collectSearch(requireActivity())
    }

    // ========================================
    // PermissionCallbacks
    // ========================================
    override fun onPermissionRationaleAccepted(requestCode: String) {
        // Only the "ReadContactsTag" rationale relaunches the system permission request; any other
        // code is ignored.
        if (requestCode == "ReadContactsTag") {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * A dismissed rationale does nothing, so the permission is not requested again on this
     * creation.
     */
    override fun onPermissionRationaleDismissed(requestCode: String) {

    }

}
