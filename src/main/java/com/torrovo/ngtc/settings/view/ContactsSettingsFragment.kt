/*
 * Builds a settings screen that connects and disconnects three contact sources: Google Contacts,
 * Exchange Online and Exchange on premises. onAttach creates the view model factories from a
 * shared component, so the view models can only be used after attach. onCreate then registers the
 * Google sign-in launcher with the repository obtained in onAttach. onCreateView builds the
 * binding from required child views, and onViewCreated collects state flows from three view models
 * to restyle each source's button and account label, reading saved accounts from secure
 * preferences. The binding exists only between onCreateView and onDestroyView.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.settings.viewmodel.ContactsSettingsViewModel
import com.torrovo.ngtc.settings.viewmodel.SettingsVM
import com.torrovo.ngtc.settings.viewmodel.google.LoginGoogleStatus
import com.torrovo.ngtc.settings.viewmodel.google.SignInGoogleViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.torrovo.ngtc.R.color as AppColors
import unnamed.BaseFragment
import unnamed.ColorRes
import unnamed.ComponentHolder
import unnamed.DialogClickListener
import unnamed.FragmentClickListener
import unnamed.FragmentClickListener3
import unnamed.ContactsSettingsBinding
import com.torrovo.ngtc.R.drawable as DrawableRes
import unnamed.LayoutResources3 as LayoutResources
import unnamed.NoOpClickListener
import unnamed.ResourceIds2 as ResourceIds
import unnamed.SignInContract
import unnamed.SignInResultCallback
import unnamed.TelephonySettingsComponent
import unnamed.ViewIds2 as ViewIds

class ContactsSettingsFragment : BaseFragment() {

    /**
     * Assigned in onAttach; the viewModels lambda reads it on first access to contactsVM, so
     * touching contactsVM before onAttach throws an uninitialized-property error.
     */
    private lateinit var contactsFactory: ContactsSettingsViewModel.Factory
    val contactsVM: ContactsSettingsViewModel by viewModels { contactsFactory }

    private lateinit var signInFactory: SignInGoogleViewModel.Factory
    /**
     * Same rule as contactsVM: the factory is set in onAttach, and signInVM must not be read
     * before then.
     */
    val signInVM: SignInGoogleViewModel by viewModels() { signInFactory }

    private lateinit var settingsFactory: SettingsVM.ViewModelFactory
    /**
     * Set in onAttach and read in onCreate to build the sign-in contract; the fragment lifecycle
     * runs onAttach before onCreate, which keeps this order valid.
     */
    private lateinit var googleRepository: GoogleRepository

    val settingsVM: SettingsVM by viewModels { settingsFactory }


    /**
     * Registered in onCreate, because activity-result launchers must be registered before the
     * fragment is started.
     */
    lateinit var signInLauncher: ActivityResultLauncher<Int>


    /**
     * Non-null only from the end of onCreateView until onDestroyView; every view update goes
     * through requiredBinding.
     */
    private var binding: ContactsSettingsBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read outside the window in which
     * the view exists.
     */
    val requiredBinding get() = requireNotNull(binding)

    override fun onAttach(context: Context) {

        Log.i("ContactsSettingsFragment", "onAttach")
        super.onAttach(context)

        // The component is built once and kept in ComponentHolder; later attaches of this or any
        // other fragment reuse it instead of rebuilding it from the core component.
        if (ComponentHolder.component == null) {
            val coreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }

        val component = requireNotNull(ComponentHolder.component)
        contactsFactory = ContactsSettingsViewModel.Factory(component.settingsRepository)
        signInFactory = SignInGoogleViewModel.Factory(component.googleAccountFactory)
        googleRepository = component.coreComponent.getEvroVio()
        settingsFactory = SettingsVM.ViewModelFactory(component.userProfile)
        // These calls create contactsVM through the factory assigned just above, so they must stay
        // after the factory assignments.
        contactsVM.loadExchangeOnline()
        contactsVM.loadExchangeOnPrem()
        // Copies the stored Google Contacts flag into the view model's observable value, so both
        // start out matching.
        contactsVM.googleContactsEnabled.value = contactsVM.settingsManager.isGoogleContacts.value

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Done here instead of in onAttach because registerForActivityResult belongs to creation;
        // the cast throws ClassCastException if the repository returns a client of another type.
        signInLauncher =
            registerForActivityResult(
                SignInContract(googleRepository.getGoogleSingInClient() as GoogleSignInClient),
                SignInResultCallback(this)
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        Log.i("ContactsSettingsFragment", "onCreateView")
        val view = inflater.inflate(LayoutResources.fragment_contacts_settings, container, false)
        // The layout root must be a ScrollView; any other root throws ClassCastException here.
        val scrollView = view as ScrollView

        // Every child view of the layout is required; the first missing one is reported
        var id = ViewIds.googleContactsConnectButton
        // Each lookup overwrites id before it runs, so when a lookup returns null, id still holds
        // that view's id for the error below; image and title views are checked but not kept in
        // the binding.
        val googleContactsConnectButton = ViewBindings.findChildViewById<Button>(view, id)
        if (googleContactsConnectButton != null) {
            id = ViewIds.googleContactsImageView
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = ViewIds.googleContactsLoggedUser
                val googleContactsLoggedUser = ViewBindings.findChildViewById<TextView>(view, id)
                if (googleContactsLoggedUser != null) {
                    id = ViewIds.googleContactsTitle
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = ViewIds.microsoftExchangeOnPremConnectButton
                        val microsoftExchangeOnPremConnectButton = ViewBindings.findChildViewById<Button>(view, id)
                        if (microsoftExchangeOnPremConnectButton != null) {
                            id = ViewIds.microsoftExchangeOnPremImageView
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                                id = ViewIds.microsoftExchangeOnPremLoggedUser
                                val microsoftExchangeOnPremLoggedUser = ViewBindings.findChildViewById<TextView>(view, id)
                                if (microsoftExchangeOnPremLoggedUser != null) {
                                    id = ViewIds.microsoftExchangeOnPremTitle
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = ViewIds.microsoftExchangeOnlineConnectButton
                                        val microsoftExchangeOnlineConnectButton =
                                            ViewBindings.findChildViewById<Button>(view, id)
                                        if (microsoftExchangeOnlineConnectButton != null) {
                                            id = ViewIds.microsoftExchangeOnlineImageView
                                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                                                id = ViewIds.microsoftExchangeOnlineLoggedUser
                                                val microsoftExchangeOnlineLoggedUser =
                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                if (microsoftExchangeOnlineLoggedUser != null) {
                                                    id = ViewIds.microsoftExchangeOnlineTitle
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        binding = ContactsSettingsBinding(
                                                            scrollView,
                                                            googleContactsConnectButton,
                                                            googleContactsLoggedUser,
                                                            microsoftExchangeOnPremConnectButton,
                                                            microsoftExchangeOnPremLoggedUser,
                                                            microsoftExchangeOnlineConnectButton,
                                                            microsoftExchangeOnlineLoggedUser
                                                        )

                                                        // This is the only successful exit, and it is
                                                        // reached only when all twelve lookups found their
                                                        // view.
                                                        return requiredBinding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as one lookup returns null; for example, if only googleContactsTitle is
        // missing, id is still that title's id and its resource name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        Log.i("ContactsSettingsFragment", "onDestroyView")
        super.onDestroyView()
        // Coroutines launched on viewLifecycleOwner are cancelled when the view is destroyed, so
        // after this point those collectors never read the cleared binding.
        binding = null
    }

    override fun onResume() {
        Log.i("ContactsSettingsFragment", "onResume")
        super.onResume()
        // Reloads on every resume because the connection may have changed while another screen was
        // shown; the button is restyled at once from the current value instead of waiting for the
        // collector.
        contactsVM.loadExchangeOnline()
        updateExchangeOnlineButton(contactsVM.exchangeOnlineState.value)
        contactsVM.loadExchangeOnPrem()
        // Re-syncs the Google Contacts flag with stored settings each time the screen resumes, as
        // onAttach does.
        contactsVM.googleContactsEnabled.value = contactsVM.settingsManager.isGoogleContacts.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("ContactsSettingsFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Each connect button gets its own listener; what a tap does is decided by those listener
        // classes.
        requiredBinding.microsoftExchangeOnlineConnectButton.setOnClickListener(DialogClickListener(this, 1))
        requiredBinding.microsoftExchangeOnPremConnectButton.setOnClickListener(FragmentClickListener(this, 1))
        requiredBinding.googleContactsConnectButton.setOnClickListener(FragmentClickListener3(this, 1))

        // A missing key yields null, which differs from "" and is passed on as null, so a missing
        // token and an empty one both produce the Connect style; only a non-empty token gives
        // Disconnect.
        var googleToken = contactsVM.securePreferences.getGoogleAccount()["google_token"]
        if (googleToken != "") {
            updateGoogleContactsButton(googleToken)
        } else {
            updateGoogleContactsButton(null)
        }


        // Tied to the view lifecycle, so this runs for as long as the view exists and keeps the
        // Exchange Online button in step with exchangeOnlineState.
        viewLifecycleOwner.lifecycleScope.launch {
            contactsVM.exchangeOnlineState.collect { isConnected ->
                updateExchangeOnlineButton(isConnected)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            contactsVM.exchangeOnPremState.collect { isConnected ->

                requiredBinding.microsoftExchangeOnPremLoggedUser.visibility = if (isConnected) View.VISIBLE else View.GONE

                if (isConnected) {
                    requiredBinding.microsoftExchangeOnPremConnectButton.text = getString(ResourceIds.res_Disconnect)
                    val textColor = resources.getColor(ColorRes.text_color_primary)
                    requiredBinding.microsoftExchangeOnPremConnectButton.setTextColor(textColor)
                    requiredBinding.microsoftExchangeOnPremConnectButton.setBackgroundResource(DrawableRes.shape_square_rounded_blue_border_button)

                    // The stored username may be null, in which case the label shows no text.
                    val loggedUsername = contactsVM.securePreferences.getCredentials()["username"]

                    requiredBinding.microsoftExchangeOnPremLoggedUser.text = loggedUsername
                    Log.i(
                        "ContactsSettingsFragment",
                        "Exchange On Prem Connected : ${contactsVM.securePreferences.getCredentials()["username"]}"
                    )
                } else {
                    requiredBinding.microsoftExchangeOnPremConnectButton.text = getString(ResourceIds.res_Connect)
                    requiredBinding.microsoftExchangeOnPremConnectButton.setTextColor(Color.WHITE)
                    requiredBinding.microsoftExchangeOnPremConnectButton.setBackgroundResource(DrawableRes.shape_square_rounded_blue_button)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A non-empty name is written to the Exchange Online label and shown; an empty name
            // changes nothing, so the label keeps what updateExchangeOnlineButton set.
            settingsVM.usernameFlow.collect { username ->
                if (username != "") {

                    requiredBinding.microsoftExchangeOnlineLoggedUser.text = username
                    requiredBinding.microsoftExchangeOnlineLoggedUser.visibility =
                        if (username.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }


        // Uses the fragment lifecycle with RESUMED, so collection starts on each resume and is
        // cancelled on pause, and the binding exists whenever a state is handled; collectLatest
        // drops an unfinished handler when a newer state arrives.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                signInVM.loginStateFlow.collectLatest { state ->
                    when (val loginGoogleStatus = state.loginStatus) {
                        is LoginGoogleStatus.Idle -> {
                            Log.d("ContactsSettingsFragment", "Initial state ")
                        }
                        is LoginGoogleStatus.Loading -> {
                            Log.d("ContactsSettingsFragment", "Loading")
                        }
                        is LoginGoogleStatus.SuccessSignIn -> {
                            Log.d(
                                "ContactsSettingsFragment",
                                "Successfully Sign in with user: ${loginGoogleStatus.googleUser.email}"
                            )
                            val googleUser = loginGoogleStatus.googleUser
                            val idToken = googleUser.idToken
                            // The account is saved only when the token, username and email are all
                            // non-null, but the button switches to Disconnect whenever a token
                            // exists, even if the save was skipped.
                            if (idToken != null) {
                                Log.d("ContactsSettingsFragment", "Got ID token.")
                                val username = googleUser.username
                                if (username != null) {
                                    Log.i("ContactsSettingsFragment", "Google contacts username: $username")
                                    val email = googleUser.email
                                    if (email != null) {
                                        Log.i("ContactsSettingsFragment", "Google contacts email: $email")
                                        contactsVM.securePreferences.saveGoogleAccount(email, username, idToken)
                                    }
                                }
                                updateGoogleContactsButton(idToken)
                            } else {
                                Log.d("ContactsSettingsFragment", "No ID token!")
                            }
                            // The label is shown with the email whether or not a token came back.
                            requiredBinding.googleContactsLoggedUser.visibility = View.VISIBLE
                            requiredBinding.googleContactsLoggedUser.text = googleUser.email
                        }
                        is LoginGoogleStatus.SignedOut -> {
                            Log.d("ContactsSettingsFragment", "Successfully logout from google")
                            // Clear google contacts settings
                            contactsVM.securePreferences.saveGoogleAccount("", "", "")
                            requiredBinding.googleContactsLoggedUser.visibility = View.GONE
                            updateGoogleContactsButton(null)
                        }
                        is LoginGoogleStatus.Error -> {
                            Log.d("ContactsSettingsFragment", "error google ${loginGoogleStatus.message}")
                            // An error clears and hides the label but leaves the button styled as
                            // it was.
                            requiredBinding.googleContactsLoggedUser.visibility = View.GONE
                            requiredBinding.googleContactsLoggedUser.text = ""
                        }


                    }
                }
            }
        }

    }

    /**
     * Any non-null token, even an empty one, gives the Disconnect style; callers turn empty tokens
     * into null before calling.
     */
    fun updateGoogleContactsButton(idToken: String?) {
        if (idToken != null) {
            requiredBinding.googleContactsConnectButton.text = getString(ResourceIds.res_Disconnect)
            val textColor = resources.getColor(ColorRes.text_color_primary)
            requiredBinding.googleContactsConnectButton.setTextColor(textColor)
            requiredBinding.googleContactsConnectButton.setBackgroundResource(DrawableRes.shape_square_rounded_blue_border_button)
        } else {
            requiredBinding.googleContactsConnectButton.text = getString(ResourceIds.res_Connect)
            requiredBinding.googleContactsConnectButton.setBackgroundColor(resources.getColor(AppColors.primary_button))
            requiredBinding.googleContactsConnectButton.setTextColor(Color.WHITE)
            requiredBinding.googleContactsConnectButton.setBackgroundResource(DrawableRes.shape_square_rounded_blue_button)
        }
    }

    /**
     * Called from onResume and from the exchangeOnlineState collector, so it must run only while
     * the binding exists.
     */
    fun updateExchangeOnlineButton(isConnected: Boolean) {
        Log.i("ContactsSettingsFragment", "updateExchangeOnlineButton - Exchange Online Connected : $isConnected ")
        if (isConnected) {
            requiredBinding.microsoftExchangeOnlineConnectButton.text = getString(ResourceIds.res_Disconnect)
            val textColor = resources.getColor(ColorRes.text_color_primary)
            requiredBinding.microsoftExchangeOnlineConnectButton.setTextColor(textColor)
            requiredBinding.microsoftExchangeOnlineConnectButton.setBackgroundResource(DrawableRes.shape_square_rounded_blue_border_button)
            Log.i(
                "ContactsSettingsFragment",
                "Exchange Online Connected : ${contactsVM.securePreferences.getExchangeOnlineAccount()["exchange_online_email"]}"
            )
            // Shows the stored Exchange Online email; a missing key gives null, which leaves the
            // label empty.
            requiredBinding.microsoftExchangeOnlineLoggedUser.text =
                contactsVM.securePreferences.getExchangeOnlineAccount()["exchange_online_email"]
        } else {
            requiredBinding.microsoftExchangeOnlineConnectButton.text = getString(ResourceIds.res_Connect)
            requiredBinding.microsoftExchangeOnlineConnectButton.setTextColor(Color.WHITE)
            requiredBinding.microsoftExchangeOnlineConnectButton.setBackgroundResource(DrawableRes.shape_square_rounded_blue_button)
            // Disconnecting clears the stored email, so the visibility check below always hides
            // the label in this branch.
            contactsVM.securePreferences.saveExchangeOnlineEmail("")
        }
        // Visibility follows the stored email, not isConnected: connected with no saved email
        // still hides the label.
        requiredBinding.microsoftExchangeOnlineLoggedUser.visibility =
            if (contactsVM.securePreferences.getExchangeOnlineAccount()["exchange_online_email"].isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The same sourceTypeName picks the name shown in the confirmation text and is passed on to
     * the delete call; an unrecognised value shows "*" in the message.
     */
    fun showDeleteFavoritesDialog(sourceTypeName: String) {
        val message = when (sourceTypeName) {
            "IS_GOOGLE_CONTACT" -> resources.getString(ResourceIds.res_DeleteExternalDirectoryRelatedDataConfirmation, "GOOGLE CONTACTS")
            "EXCHANGE_ONLINE" -> resources.getString(ResourceIds.res_DeleteExternalDirectoryRelatedDataConfirmation, "MS EXCHANGE ONLINE")
            "EXCHANGE_ON_PREM" -> resources.getString(ResourceIds.res_DeleteExternalDirectoryRelatedDataConfirmation, "MS EXCHANGE ON PREMISES")
            else -> resources.getString(ResourceIds.res_DeleteExternalDirectoryRelatedDataConfirmation, "*")

        }
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)


        // Deletion runs only on Yes, inside the fragment's lifecycleScope, so it is cancelled if
        // the fragment is destroyed first.
        builder.setPositiveButton("Yes") { _, _ ->
            lifecycleScope.launch {
                contactsVM.contactRepository.deleteContactDataByOriginType(sourceTypeName)
            }
        }
        builder.setNegativeButton("No", NoOpClickListener())



        // Show the AlertDialog
        val dialog = builder.create()
        // Not cancelable, so back or an outside tap will not dismiss it; the user must pick Yes or
        // No.
        dialog.setCancelable(false)
        dialog.show()
    }


}
