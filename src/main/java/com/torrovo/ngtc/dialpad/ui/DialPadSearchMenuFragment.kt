/*
 * Shows contact and phone-number search results for the text typed into the activity's toolbar
 * search field, and turns taps on them into calls or profile pages. onViewCreated switches the
 * search field on through the shared activity view model and starts four collectors (query,
 * events, call availability, results). Each collector holds this fragment and writes to its
 * binding, adapter or callEnabled flag. Query text goes to the screen's view model, whose results
 * and events come back through those collectors. Dependencies come from the application component
 * in onAttach, which must run before either view model is first read.
 */
package com.torrovo.ngtc.dialpad.ui

import android.Manifest.permission.READ_CONTACTS
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewFinder
import com.torrovo.circuit.daggercore.coreComponent
import com.galdeto.unify.profile_page.profiles.ProfilePageFragment
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R.layout as LayoutIds
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter.OnPhoneClickedType
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import com.torrovo.ngtc.main.MainSharedVM
import kotlinx.coroutines.launch
import com.torrovo.ngtc.main.MainActivity as AppActivity
import unnamed.ApplicationComponent
import unnamed.BaseFragment
import unnamed.FragmentDialpadSearchMenuBinding as DialpadSearchMenuBinding
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as PermissionRequestContract
import unnamed.PermissionUtil
import unnamed.PermissionRationaleListener
import unnamed.ResourceIds2 as StringResIds
import unnamed.ViewIds4

/**
 * Taps on rows arrive through the adapter's ClickListener. The disclaimer's AcceptListener places
 * an emergency call once the disclaimer is accepted. PermissionRationaleListener answers the
 * contacts permission rationale.
 */
class DialPadSearchMenuFragment : BaseFragment(),
    DialPadSearchMenuAdapter.ClickListener,
    EmergencyCallDisclaimerDialog.AcceptListener,
    PermissionRationaleListener {

    companion object {
        private const val TAG = "DialPadSearchMenuFragment"

        /**
         * Contacts whose id equals this value are ignored by onContactClicked and open no profile
         * page.
         */
        private const val TN_CLIENT_ID = "123456"
    }

    /**
     * Activity-scoped, so other fragments of the same activity get the same instance. The factory
     * lambda runs on first access, which must come after onAttach has set mainSharedVmFactory;
     * otherwise the lateinit read throws.
     */
    private val mainSharedVm: MainSharedVM by activityViewModels(factoryProducer = { mainSharedVmFactory })

    /**
     * Scoped to this fragment. Like mainSharedVm it reads a lateinit factory, so first access must
     * follow onAttach.
     */
    internal val searchViewModel: DialPadSearchMenuViewModel by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Set by CallEnabledCollector from searchViewModel.canMakeCall. Until the first emission it
     * stays false, so taps in onPhoneClicked show the call-failed toast instead of calling.
     */
    internal var callEnabled = false

    /**
     * Created on first use, with this fragment as its click listener, whether that use comes from
     * onViewCreated or from a collector.
     */
    internal val adapter by lazy {
        DialPadSearchMenuAdapter(this)
    }

    /**
     * Lazy because requireActivity throws before attachment; onCreate is where it is first read.
     */
    private val onBackPressedDispatcher by lazy { requireActivity().onBackPressedDispatcher }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is created. The result callback is empty, so a grant or
     * denial triggers nothing here.
     */
    private val permissionLauncher = registerForActivityResult(PermissionRequestContract()) { }

    private lateinit var viewModelFactory: DialPadSearchMenuViewModel.ViewModelFactory

    /**
     * Re-reads the number and call type from searchViewModel.selectedPhone and places the call
     * with an empty display name and the disclaimer flag set.
     */
    override fun onAccepted() {
        searchViewModel.onMakeCall(
            requireActivity(), searchViewModel.selectedPhone.first.phoneNumber,
            displayName = "", type = searchViewModel.selectedPhone.second,
            emergencyCallDisclaimerAccepted = true
        )
    }

    private lateinit var mainSharedVmFactory: MainSharedVM.MainSharedVMFactory

    private var _binding: DialpadSearchMenuBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView has
     * stored the binding.
     */
    internal val binding
        get() = requireNotNull(_binding)

    private lateinit var sessionStore: SessionStore

    /**
     * Lets the hosting activity handle the back navigation.
     */
    fun navigateBack() {
        Log.i(TAG, "backPress")
        val activity = activity
        // The host must be AppActivity. Any other host, or no host at all (activity is null once
        // detached), ends in a ClassCastException naming the actual class.
        val appActivity = activity as? AppActivity
            ?: throw ClassCastException(
                "Expected value type ${AppActivity::class.java.canonicalName}. Actual is ${activity?.javaClass?.canonicalName}"
            )
        appActivity.onSupportNavigateUp()
    }

    override fun onPhoneClicked(
        number: ExpandedPhoneNumber,
        type: OnPhoneClickedType,
        displayName: String
    ) {
        Log.u(
            TAG,
            "onPhoneClicked: ${number.phoneNumber}, id: ${number.id}, type: ${type}"
        )
        // When callEnabled is false, the view model is not asked to call, and a short toast shows
        // the call-failed title instead.
        if (callEnabled) {
            searchViewModel.onPhoneClicked(
                activity = requireActivity(),
                number = number,
                type = type,
                displayName = displayName
            )
        } else {
            Toast.makeText(
                requireContext(),
                resources.getString(StringResIds.res_CallFailed_Title),
                Toast.LENGTH_SHORT
            ).show()
        }

    }


    override fun onAttach(context: Context) {
        // The core component must be an ApplicationComponent or this cast throws. All three
        // lateinit fields are set before super.onAttach, so they are ready before any later
        // lifecycle callback reads them.
        val component = context.coreComponent as ApplicationComponent
        mainSharedVmFactory =
            MainSharedVM.MainSharedVMFactory(component.mainSharedVmFactory)
        viewModelFactory =
            DialPadSearchMenuViewModel.ViewModelFactory(component.dialPadSearchViewModelFactory)
        sessionStore = component.getSessionStore()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed. The activity needed by
        // onBackPressedDispatcher is attached by now.
        onBackPressedDispatcher.addCallback(this) { navigateBack() }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the layout params of the root element are not applied here.
        val view = inflater.inflate(LayoutIds.fragment_dialpad_search_menu, null, false)
        // missingId always holds the id being looked up, so a null result names the view that
        // failed. For example, if noMatchesMessage is found but progress is not, the exception
        // reports the progress resource name.
        var missingId = ViewIds4.noMatchesMessage
        val noMatchesMessage = ViewFinder.findChildViewById<TextView>(view, missingId)
        if (noMatchesMessage != null) {
            missingId = ViewIds4.progress
            val progress = ViewFinder.findChildViewById<ProgressBar>(view, missingId)
            if (progress != null) {
                missingId = ViewIds4.progressBackground
                val progressBackground = ViewFinder.findChildViewById<View>(view, missingId)
                if (progressBackground != null) {
                    missingId = ViewIds4.searchList
                    val searchList = ViewFinder.findChildViewById<RecyclerView>(view, missingId)
                    if (searchList != null) {
                        // Binding happens only after all four required children are found. The
                        // root must be a FrameLayout or the cast throws ClassCastException.
                        _binding = DialpadSearchMenuBinding.bind(view as FrameLayout)
                        return binding.root
                    }
                }
            }
        }
        // A required child view is missing from the layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")

        // isRemoving is true only when the fragment itself is being removed, so a view torn down
        // for recreation leaves the toolbar search field shown.
        if (isRemoving) {
            mainSharedVm.showMenuSearch(show = false)
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        // user is read for the log line below; userFlow.value may be null, which logs null.
        var user = searchViewModel.userFlow.value
        Log.i(TAG, "isRingCentral: ${user?.isRingCentral}")

        // The toolbar's search field, whose text comes in below, shows while this screen does;
        // onDestroyView hides it.
        mainSharedVm.showMenuSearch(show = true)

        // Monitor incoming text.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each of these four coroutines is cancelled with the view lifecycle scope when the
            // view is destroyed. flowWithLifecycle also gates them on the fragment's own lifecycle
            // being at least CREATED.
            mainSharedVm.menuQuery
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(QueryCollector(this@DialPadSearchMenuFragment))
        }

        // Monitor events from the viewModel.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(ViewEventCollector(this@DialPadSearchMenuFragment))
        }

        // Monitor whether calls can be made.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.canMakeCall.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(CallEnabledCollector(this@DialPadSearchMenuFragment))
        }

        // Monitor search results from the viewModel.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.results
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(ResultsCollector(this@DialPadSearchMenuFragment))
        }


        //set list view layout
        binding.searchList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@DialPadSearchMenuFragment.adapter
        }

        // Request READ_CONTACTS permission.
        if (savedInstanceState == null) {
            val hasPermission = PermissionUtil.hasPermissions(
                requireContext(),
                arrayOf(READ_CONTACTS)
            )
            if (!hasPermission) {
                // If the rationale is accepted, onPermissionRationaleAccepted launches this same
                // launcher for READ_CONTACTS.
                PermissionUtil.requestReadContactsPermission(
                    this,
                    permissionLauncher
                )
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onContactClicked(item: ContactItem) {
        Log.i(TAG, "onContactClicked : $item")
        // Rows with an empty display name or with the TN_CLIENT_ID id open nothing.
        if (item.displayName == "" || item.id == TN_CLIENT_ID) {
            return
        }

        // Maps the contact row into a User for the profile page. A null avatarColor becomes grey,
        // and isLocalContact is true only for LOCAL_CONTACT rows.
        val user = User(
            userId = item.id,
            displayName = item.displayName,
            avatar = item.avatar,
            avatarLarge = item.avatarLarge,
            extAvatarUri = item.extAvatarUri,
            largeImageUri = item.largeImageUri,
            smallImageUri = item.smallImageUri,
            initials = item.initials,
            avatarColor = item.avatarColor ?: "grey",
            phoneNumbers = item.phoneNumbers,
            userPresenceState = item.userPresenceState,
            emailAddress = item.emailAddress,
            hasAvatarPicture = item.hasAvatarPicture,
            isExchangeContact = item.isExchangeOnlineContact,
            isExchangeOnPremContact = item.isExchangeOnPremContact,
            isExchangeGoogleContact = item.isExchangeGoogleContact,
            isOsbizContact = item.isOsbizContact,
            isMiV5000Contact = item.isMiV5000Contact,
            isLocalContact = item.contactType == ContactType.LOCAL_CONTACT
        )

        val page = ProfilePageFragment.ProfilePageFragmentFactory.newInstance(user, true)
        // Shown on the activity's fragment manager rather than on this fragment's
        // childFragmentManager.
        page.show(requireActivity().supportFragmentManager, page.tag)
    }

    override fun onPermissionRationaleAccepted(requestTag: String) {
        // Only the ReadContactsTag rationale launches a request; any other tag does nothing.
        if (requestTag == "ReadContactsTag") {
            permissionLauncher.launch(READ_CONTACTS)
        }
    }

    override fun onPermissionRationaleDismissed(requestTag: String) {
    }

}

/**
 * Shows or hides the progress indicator; the progress background only appears when the list has items.
 */
internal fun setResultsVisible(fragment: DialPadSearchMenuFragment, visible: Boolean) {
    // QueryCollector calls this with true before each new search, and ResultsCollector calls it
    // with false for every search state.
    if (visible) {
        fragment.binding.progress.visibility = View.VISIBLE
        if (fragment.adapter.items.size > 0) {
            fragment.binding.progressBackground.visibility = View.VISIBLE
        }
    } else {
        fragment.binding.progress.visibility = View.GONE
        fragment.binding.progressBackground.visibility = View.GONE
    }
}
