/*
 * Shows a call-transfer screen: a search field, a contact list, and a floating button whose clicks
 * go to TransferButtonClickListener. onAttach builds the view-model factories and the avatar
 * loader from a shared injector component, so they are ready before the lazily created view models
 * and adapter are first touched in onViewCreated. onCreateView checks the layout's required
 * children and binds it. onViewCreated wires listeners and starts collectors that turn search
 * states, refresh signals, transfer failures and messages into visibility changes, snackbars and
 * adapter updates. The binding lives only between onCreateView and onDestroyView, and the scroll
 * offset saved at destroy is read back when results arrive.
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
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.viewmodel.TransferCallViewModel
import com.torrovo.ngtc.activecall.viewmodel.TransferCallViewModel.UiEvent.ShowMessage
import com.torrovo.ngtc.user.search.CheckedPhoneNumber
import com.torrovo.ngtc.user.search.UserSearchViewModel
import com.torrovo.ngtc.user.search.UserSearchViewModel.SearchState.EmptyState
import com.torrovo.ngtc.user.search.UserSearchViewModel.SearchState.ErrorState
import com.torrovo.ngtc.user.search.UserSearchViewModel.SearchState.ResultsState
import kotlinx.coroutines.launch
import androidx.activity.addCallback
import dagger.internal.Preconditions
import unnamed.ContactSearchAdapter
import unnamed.InputUtils
import unnamed.PermissionRationaleListener
import androidx.activity.result.ActivityResultLauncher as PermissionLauncher
import unnamed.PermissionUtil
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import unnamed.ScrollToTopRunnable
import unnamed.TransferButtonClickListener
import unnamed.FragmentTransferCallBinding as TransferCallBinding
import unnamed.TransferCallClickListener
import unnamed.TransferSearchTextWatcher
import androidx.core.view.ViewCompat as ViewInsetsUtils
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings as ViewLookup

class TransferCallFragment : Fragment(), ContactSearchAdapter.ContactSearchListener,
    PermissionRationaleListener {

    /**
     * Non-null only from the end of onCreateView until onDestroyView clears it; code that may run
     * without a view reads this directly rather than through binding.
     */
    var _binding: TransferCallBinding? = null
    /**
     * Stays false until the user flow emits, and a null user also gives false; a new value only
     * reaches the adapter on its next updateContacts call.
     */
    var isRingCentral = false

    lateinit var transferViewModelFactory: TransferCallViewModel.Factory
    lateinit var userSearchViewModelFactory: UserSearchViewModel.ViewModelFactory

    /**
     * Both view models are scoped to this fragment and read their factory only on first access, so
     * the factories set in onAttach must exist by then.
     */
    val transferViewModel by viewModels<TransferCallViewModel> { transferViewModelFactory }
    val userSearchViewModel by viewModels<UserSearchViewModel> { userSearchViewModelFactory }

    /**
     * Lazy because avatarLoader is only assigned in onAttach; the first access happens in
     * onViewCreated, after that assignment.
     */
    val contactsAdapter by lazy {
        ContactSearchAdapter(avatarLoader, this)
    }

    lateinit var avatarLoader: AvatarLoader

    /**
     * Resolves all dependencies by hand before any view exists and registers the back handler.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is created only once and kept on the injector, so later attaches reuse the
        // same instance.
        if (ActiveCallInjector.component == null) {
            val core = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(core)
        }
        val factory = requireNotNull(ActiveCallInjector.component)
        transferViewModelFactory = TransferCallViewModel.Factory(
            factory.callKeypadController
        )
        userSearchViewModelFactory = UserSearchViewModel.ViewModelFactory(
            factory.callTransferController
        )
        val avatarLoader = factory.coreComponent.getAvatarLoader()
        Preconditions.checkNotNull(avatarLoader)
        this.avatarLoader = avatarLoader
        // Tied to this fragment's lifecycle, so the callback stops intercepting back presses once
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { navigateBack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_transfer_call, container, false)
        // Each required child is looked up in turn; the first missing one is reported below
        var missingId = R.id.directory
        val directory = ViewLookup.findChildViewById(view, missingId) as TextView?
        if (directory != null) {
            missingId = R.id.fabTransfer
            val fabTransfer = ViewLookup.findChildViewById(view, missingId) as FloatingActionButton?
            if (fabTransfer != null) {
                missingId = R.id.inputLayout
                val inputLayout = ViewLookup.findChildViewById(view, missingId) as TextInputLayout?
                if (inputLayout != null) {
                    missingId = R.id.nestedScroll
                    val nestedScroll = ViewLookup.findChildViewById(view, missingId) as NestedScrollView?
                    if (nestedScroll != null) {
                        missingId = R.id.noMatchesMessage
                        val noMatchesMessage = ViewLookup.findChildViewById(view, missingId) as TextView?
                        if (noMatchesMessage != null) {
                            missingId = R.id.progress
                            val progress = ViewLookup.findChildViewById(view, missingId) as ProgressBar?
                            if (progress != null) {
                                missingId = R.id.searchField
                                val searchField =
                                    ViewLookup.findChildViewById(view, missingId) as TextInputEditText?
                                if (searchField != null) {
                                    missingId = R.id.searchList
                                    val searchList =
                                        ViewLookup.findChildViewById(view, missingId) as RecyclerView?
                                    if (searchList != null) {
                                        missingId = R.id.toolbar
                                        val toolbar =
                                            ViewLookup.findChildViewById(view, missingId) as MaterialToolbar?
                                        if (toolbar != null) {
                                            // Reached only when all nine children were found, so
                                            // the binding's properties can be used without null
                                            // checks.
                                            _binding = TransferCallBinding.bind(view)
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the full resource name, for example the toolbar's entry when only the
        // toolbar is missing, since that was the last id assigned before the check failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")

        // Must read binding before it is cleared below, otherwise requireNotNull would throw; the
        // saved scrollY is checked again when search results next arrive.
        transferViewModel.selectedIndex = binding.nestedScroll.scrollY

        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")

        binding.toolbar.setTitle(R.string.res_TransferCall)

        binding.searchList.layoutManager = LinearLayoutManager(requireContext())
        binding.searchList.adapter = contactsAdapter
        // Lets the enclosing NestedScrollView own scrolling, so the list scrolls together with the
        // content around it.
        binding.searchList.isNestedScrollingEnabled = false
        binding.inputLayout.setHint(R.string.res_SearchNameNumber)
        binding.searchField.inputType = InputType.TYPE_CLASS_TEXT
        // Each collector runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and started again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            transferViewModel.transferred
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // Every emission of transferred, whatever its value, shows the same
                    // transfer-failed snackbar, anchored above the floating button so the two do
                    // not overlap.
                    Snackbar.make(
                        binding.root,
                        R.string.res_TransferFailedMessage2,
                        Snackbar.LENGTH_LONG
                    ).setAnchorView(binding.fabTransfer)
                        .show()
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userSearchViewModel.searchResultsState
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { searchState ->
                    when (searchState) {
                        is ResultsState -> {
                            val results = searchState.contacts
                            val checkedPhoneNumber = searchState.checkedPhoneNumber
                            setLoading(false)
                            // The transfer button is enabled only when the checked number is
                            // non-empty; an empty phoneNumber disables it.
                            binding.fabTransfer.isEnabled =
                                checkedPhoneNumber.phoneNumber.isNotEmpty()
                            binding.directory.visibility = View.VISIBLE
                            binding.noMatchesMessage.visibility = View.GONE
                            contactsAdapter.updateContacts(
                                results,
                                searchState.query,
                                checkedPhoneNumber,
                                isRingCentral
                            )
                            // A positive saved offset means the user had scrolled before the view
                            // was destroyed, so the runnable is posted 500 ms later on the main
                            // thread, once for each results emission.
                            if (transferViewModel.selectedIndex > 0) {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    ScrollToTopRunnable(this@TransferCallFragment),
                                    500L
                                )
                            }
                        }
                        // No matches: the directory header is hidden, the no-matches text is
                        // shown, and the list is cleared with a blank query and a default
                        // CheckedPhoneNumber.
                        EmptyState -> {
                            setLoading(false)
                            binding.directory.visibility = View.GONE
                            binding.noMatchesMessage.visibility = View.VISIBLE
                            contactsAdapter.updateContacts(
                                emptyList(),
                                "",
                                CheckedPhoneNumber(),
                                isRingCentral
                            )
                        }
                        // On error, both the header and the no-matches text are hidden, and the
                        // list is cleared. Neither this branch nor the empty one changes the
                        // transfer button's enabled state.
                        ErrorState -> {
                            setLoading(false)
                            binding.directory.visibility = View.GONE
                            binding.noMatchesMessage.visibility = View.GONE
                            contactsAdapter.updateContacts(
                                emptyList(),
                                "",
                                CheckedPhoneNumber(),
                                isRingCentral
                            )
                        }
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each refresh signal only shows the progress bar; the next search state hides it
            // again through setLoading(false).
            userSearchViewModel.refreshState
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { setLoading(true) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            transferViewModel.messages
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { uiEvent ->
                    when (uiEvent) {
                        is ShowMessage -> {
                            // The message text comes from the resource id carried by the event,
                            // shown the same way as the transfer failure.
                            Snackbar.make(binding.root, uiEvent.resId, Snackbar.LENGTH_LONG)
                                .setAnchorView(binding.fabTransfer)
                                .show()
                        }
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            userSearchViewModel.user
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { user ->
                    isRingCentral = user?.isRingCentral ?: false
                }
        }
        binding.toolbar.setNavigationOnClickListener(TransferCallClickListener(this))
        binding.fabTransfer.setOnClickListener(TransferButtonClickListener(this))
        binding.searchField.addTextChangedListener(
            TransferSearchTextWatcher(this)
        )
        // The permission is checked only on first creation, not when the view is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            val hasPermission = PermissionUtil.hasPermissions(
                requireContext(),
                arrayOf(Manifest.permission.READ_CONTACTS)
            )
            transferViewModel
            if (!hasPermission) {
                // The result arrives in permissionLauncher's callback, which reruns the search.
                PermissionUtil.requestReadContactsPermission(this, permissionLauncher)
            }
        }
        // Called after all collectors above are running, and again each time the view is created.
        userSearchViewModel.collectSearch(requireActivity())
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Throws IllegalArgumentException when read outside the view's lifetime.
     */
    val binding: TransferCallBinding
        get() = requireNotNull(_binding)

    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires
     * registration before the fragment is created. The callback searches whether or not access was
     * granted, and uses the nullable binding because the view may be gone when the result arrives.
     */
    val permissionLauncher: PermissionLauncher<String> =
        registerForActivityResult(RequestPermissionContract()) { isGranted ->
            Log.i(TAG, "Is read contacts permission granted = $isGranted")
            // The phone book's contacts join the results of the search typed so far.
            userSearchViewModel.search(_binding?.searchField?.text?.toString() ?: "")
        }

    fun setLoading(isLoading: Boolean) {
        binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * A first back press with the keyboard open only hides the keyboard, and a later press pops
     * this fragment. Without root insets, for example when the view is detached, it pops at once.
     */
    fun navigateBack() {
        val insets = ViewInsetsUtils.getRootWindowInsets(binding.root)
        // Inset type 8 is the on-screen keyboard
        if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
            InputUtils.hideKeyboard(requireActivity(), binding.root, TAG)
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Logs the selection, then hands the number to the search view model to be checked.
     */
    override fun onPhoneSelected(number: CheckedPhoneNumber) {
        Log.u(TAG, "onPhoneClicked: ${number.phoneNumber}, id: ${number.id}")
        userSearchViewModel.checkPhone(number)
    }

    /**
     * Only the "ReadContactsTag" request code launches the contacts permission request; any other
     * code does nothing.
     */
    override fun onPermissionRationaleAccepted(requestCode: String) {
        when (requestCode) {
            "ReadContactsTag" -> {
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    override fun onPermissionRationaleDismissed(requestCode: String) {/* Nothing to do */
    }

    companion object {
        private const val TAG = "TransferCallFragment"
    }
}
