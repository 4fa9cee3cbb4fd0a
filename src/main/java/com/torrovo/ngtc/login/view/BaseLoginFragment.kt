/*
 * Drives the login screen. onAttach builds the shared component once and derives the view-model
 * factories and the log-dump helper from it. onCreateView looks up the views, fails on missing
 * required ones and wraps the rest in a LoginBinding. onViewCreated collects view-model flows,
 * wires clicks, touches and results, restores credential visibility and may start SSO login from
 * arguments. Dialog and server-picker callbacks then route back into the login view model by tag.
 * The binding is valid only between onCreateView and onDestroyView, and the lateinit factories
 * must be set in onAttach before any view model is first read.
 */
package com.torrovo.ngtc.login.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.keystore.KeystoreManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R.id as ViewIds
import com.torrovo.ngtc.R.layout as LayoutIds
import com.torrovo.ngtc.log.other.DumpLogsViewModel
import com.torrovo.ngtc.login.viewmodel.BaseLoginViewModel
import com.torrovo.ngtc.login.viewmodel.LoginSharedVM

import kotlinx.coroutines.launch

import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.ButtonProgressHolder
import unnamed.CertificateDialogFragment
import unnamed.CredentialsBinding
import unnamed.DelayedPressListener
import unnamed.LogDumpHelper
import unnamed.LoginBinding
import unnamed.LoginModule
import unnamed.ServiceLocator
import unnamed.ResourceIds2 as StringResIds
import unnamed.ValueProvider

class BaseLoginFragment : BaseFragment(), CertificateDialogFragment.Listener,
    ServerPickerDialogFragment.ServerSelectionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; it is null outside that window.
     */
    var _binding: LoginBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read while _binding is null, for
     * example after onDestroyView.
     */
    val binding get() = requireNotNull(_binding)
    /**
     * The delegate reads viewModelFactory lazily on first access, so that access must come after
     * onAttach has assigned it.
     */
    val loginViewModel: BaseLoginViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so every fragment in the same activity that asks for LoginSharedVM
     * gets this instance.
     */
    val sharedViewModel: LoginSharedVM by activityViewModels { sharedViewModelFactory }
    val dumpLogsViewModel: DumpLogsViewModel by viewModels { dumpLogsViewModelFactory }
    /**
     * These lateinit fields are assigned in onAttach; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: BaseLoginViewModel.ViewModelFactory
    lateinit var sharedViewModelFactory: LoginSharedVM.LoginSharedVMFactory
    lateinit var dumpLogsHelper: LogDumpHelper
    lateinit var dumpLogsViewModelFactory: DumpLogsViewModel.DumpLogsViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is built only on the first attach while the holder is empty; later
        // attaches reuse it, along with the core component captured that first time.
        if (AppComponentHolder.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            val locator = ServiceLocator(LoginModule(), coreComponent)
            AppComponentHolder.component = locator
        }
        // Narrows the nullable holder value to a non-null reference for the rest of the method.
        val component = requireNotNull(AppComponentHolder.component)

        viewModelFactory = BaseLoginViewModel.ViewModelFactory(component.callManager)
        sharedViewModelFactory =
            LoginSharedVM.LoginSharedVMFactory(component.coroutineHelper)

        dumpLogsHelper = LogDumpHelper(
            component.logFileManager.get(),
            component.coreComponent.getContext(),
        )
        dumpLogsViewModelFactory =
            DumpLogsViewModel.DumpLogsViewModelFactory(component.repository as ValueProvider<DumpLogsViewModel>)
        // onDetach resets the helper's fragment, zipped flag, launchers and pending request, so it
        // keeps no reference to a detached fragment.
        dumpLogsHelper.init(this, false)
    }


    /**
     * Creates and returns a view for this fragment.
     *
     * @param inflater LayoutInflater to use for inflating views.
     * @param container Parent view that this fragment's UI should be attached to.
     * @param savedInstanceState Previously saved state information.
     * @return View for this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(LayoutIds.fragment_base_login, container, false)

        // A required view that is absent fails with its resource name.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each required child is looked up here, and a missing one throws NullPointerException
        // with its resource name, so a layout mismatch fails at inflation time.
        val credentialsView = ViewBindings.findChildViewById<View>(view, ViewIds.credentials)
            ?: throw missingView(view, ViewIds.credentials)
        // The cast throws ClassCastException if the credentials view is not a LinearLayout.
        val credentialsLayout = credentialsView as LinearLayout
        // email and password are only checked for presence; CredentialsBinding receives just the
        // layout.
        ViewBindings.findChildViewById<EditText>(credentialsView, ViewIds.email)
            ?: throw missingView(credentialsView, ViewIds.email)
        ViewBindings.findChildViewById<EditText>(credentialsView, ViewIds.password)
            ?: throw missingView(credentialsView, ViewIds.password)
        val credentials = CredentialsBinding(credentialsLayout)

        val fullLogo = ViewBindings.findChildViewById<ImageView>(view, ViewIds.fullLogo)
            ?: throw missingView(view, ViewIds.fullLogo)

        val loginView = ViewBindings.findChildViewById<View>(view, ViewIds.login)
            ?: throw missingView(view, ViewIds.login)
        val loginBtn = ViewBindings.findChildViewById<MaterialButton>(loginView, ViewIds.login_btn)
            ?: throw missingView(loginView, ViewIds.login_btn)
        val progress = ViewBindings.findChildViewById<ProgressBar>(loginView, ViewIds.progress)
            ?: throw missingView(loginView, ViewIds.progress)
        // This cast checks the type only; its result is not stored.
        loginView as FrameLayout
        val loginButton = ButtonProgressHolder(loginBtn, progress)

        val loginError = ViewBindings.findChildViewById<TextView>(view, ViewIds.loginError)
            ?: throw missingView(view, ViewIds.loginError)
        ViewBindings.findChildViewById<TextView>(view, ViewIds.loginTxt)
            ?: throw missingView(view, ViewIds.loginTxt)

        // Optional views.
        ViewBindings.findChildViewById<Guideline>(view, ViewIds.margin_bottom_guideline)
        ViewBindings.findChildViewById<Guideline>(view, ViewIds.marginEndGuideline)
        ViewBindings.findChildViewById<Guideline>(view, ViewIds.marginStartGuideline)
        ViewBindings.findChildViewById<Guideline>(view, ViewIds.marginTopGuideline)
            ?: throw missingView(view, ViewIds.marginTopGuideline)
        // qrCodeIcon may be null, so the binding holds it as nullable and its click listener is
        // set with a safe call.
        val qrCodeIcon = ViewBindings.findChildViewById<ImageView>(view, ViewIds.qrCodeIcon)
        ViewBindings.findChildViewById<LinearLayout>(view, ViewIds.signInContainer)

        // The root is cast to ConstraintLayout and must be one, or the cast throws.
        _binding = LoginBinding(
            view as ConstraintLayout,
            credentials,
            fullLogo,
            loginButton,
            loginError,
            qrCodeIcon
        )
        return binding.root
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        super.onDestroyView()
        // Cleared after super so the destroyed view hierarchy is not retained; any later binding
        // access throws.
        _binding = null
    }

    override fun onDetach() {
        dumpLogsHelper.fragment = null
        dumpLogsHelper.zipped = false
        dumpLogsHelper.createDocumentLauncher = null
        dumpLogsHelper.getContentLauncher = null
        dumpLogsHelper.pendingRequest = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If the view is gone, the safe-call chain yields null, which is not VISIBLE, so false is
        // saved and the credentials come back hidden.
        outState.putBoolean(
            CREDENTIALS_VISIBILITY_KEY,
            _binding?.credentials?.credentialsLayout?.visibility == View.VISIBLE
        )
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Login flow.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED and restarts
            // collection on each return to STARTED.
            loginViewModel.eventState.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collect { event ->
                when (event) {
                    is BaseLoginViewModel.LoginEvent.ShowMessage -> {
                        loginViewModel.updateProgress(
                            show = false, isDelayed = false
                        )
                        // A resource id of 0 means no message, so the generic error string is used
                        // instead; messageResId 0 gives res_UnexpectedError.
                        val messageId = if (event.messageResId == 0) {
                            StringResIds.res_UnexpectedError
                        } else {
                            event.messageResId
                        }
                        Toast.makeText(requireContext(), messageId, Toast.LENGTH_LONG).show()
                    }

                    is BaseLoginViewModel.LoginEvent.NavigateToSso -> {
                        // The SSO request goes to the activity-scoped view model, so any observer
                        // of LoginSharedVM can act on it.
                        sharedViewModel.startSsoLogin(
                            ssoUrl = event.requestedUrl,
                            datacenter = event.datacenter,
                            additionalHttpHeaders = event.additionalHttpHeaders
                        )
                        // Progress is reset with isDelayed = true after the request is handed to the
                        // shared view model.
                        loginViewModel.updateProgress(show = false, isDelayed = true)
                    }

                    is BaseLoginViewModel.LoginEvent.ProgressUpdate -> {
                        // With show true, the progress bar is visible and the button is emptied
                        // and disabled so it cannot be tapped again; with false, the sign-in label
                        // and enabled state come back.
                        binding.loginButton.progressBar.visibility =
                            if (event.show) View.VISIBLE else View.GONE
                        if (event.show) {
                            binding.loginButton.button.text = ""
                            binding.loginButton.button.isEnabled = false
                        } else {
                            binding.loginButton.button.setText(StringResIds.res_SignIn)
                            binding.loginButton.button.isEnabled = true
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A Dismiss command clears progress and then shows the certificate dialog.
            loginViewModel.dialogCommandFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collect { command ->
                if (command is BaseLoginViewModel.DialogCommand.Dismiss) {
                    loginViewModel.updateProgress(show = false, isDelayed = false)
                    val fm = childFragmentManager
                    // Showing a dialog after state is saved would throw IllegalStateException, so
                    // in that case the dialog is skipped.
                    if (!fm.isStateSaved) {
                        val dialog = CertificateDialogFragment()
                        // The bundle carries string resource ids for the message, title and both
                        // buttons.
                        dialog.arguments = bundleOf(
                            "STRING_MESSAGE" to StringResIds.res_ServerCertificateContinuation,
                            "ID_STRING_TITLE" to StringResIds.res_ServerCertificateInvalid,
                            "ID_POSITIVE" to StringResIds.res_Continue,
                            "ID_NEGATIVE" to StringResIds.res_Cancel,
                        )
                        // The tag lets onDialogConfirmed and onDialogDismissed recognise this
                        // dialog.
                        dialog.show(fm, ACCEPT_SSL_CERTIFICATE_DIALOG_TAG)
                    }
                }
            }
        }

        // Login error message if any.
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED rather than STARTED, collection keeps running while the fragment is
            // stopped, so the error text stays current in the background.
            sharedViewModel.stateFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            ).collect { finalMessage ->
                showLoginErrorIfNeeded(finalMessage)
            }
        }

        // Dump logs flow.
        dumpLogsViewModel.state.observe(viewLifecycleOwner) { dumpState ->
            dumpLogsHelper.onDumpStateChanged(dumpState)
        }

        // Click listeners.
        binding.loginButton.button.setOnClickListener { loginViewModel.ssoLogin() }
        // Registered with this fragment as lifecycle owner; a missing Domain or Username in the
        // result becomes an empty string.
        parentFragmentManager.setFragmentResultListener(QR_CODE_RESULT_KEY, this) { _, result ->
            loginViewModel.verifyDomain(result.getString("Domain").orEmpty(), result.getString("Username").orEmpty())
        }
        binding.qrCodeIcon?.setOnClickListener { sharedViewModel.openQrCodeScanner() }

        // long press handler.
        val longPress = HiddenFeatureGestureHandler(this, requireContext())
        binding.loginButton.button.setOnTouchListener(longPress)

        // Restore credentials visibility from the saved state.
        if (savedInstanceState != null) {
            binding.credentials.credentialsLayout.visibility =
                if (savedInstanceState.getBoolean(CREDENTIALS_VISIBILITY_KEY)) View.VISIBLE else View.GONE
        } else {
            // With no ERROR_RES_ID_KEY argument, 0 is passed, which hides the error view.
            showLoginErrorIfNeeded(
                arguments?.getInt(ERROR_RES_ID_KEY, 0) ?: 0
            )
        }

        // init dump logs.
        binding.fullLogo.setOnTouchListener(LogDumpHelper.createDumpRequest(dumpLogsHelper, object : LogDumpHelper.DumpCallback {
            override fun onFileReady(path: String?, zipped: Boolean) {
                dumpLogsViewModel.startDumping(
                    path, zipped, true
                )
            }
        }))

        // param1 is read as the username and param2 as the SSO server.
        val data = arguments
        val username = data?.getString(ARG_PARAM1)
        val ssoLoginServer = data?.getString(ARG_PARAM2)
        // SSO login starts only when the server is non-empty. A missing username becomes "".
        // Progress is shown first so the button is already disabled when the request begins.
        if (!ssoLoginServer.isNullOrEmpty()) {
            loginViewModel.updateProgress(show = true, isDelayed = false)
            loginViewModel.ssoLogin(username ?: "", ssoLoginServer)
        }
    }


    /**
     * An id of 0 hides the error view; any other value shows it and sets it as text, so the id
     * must be a valid string resource or setText throws Resources.NotFoundException.
     */
    fun showLoginErrorIfNeeded(errorResId: Int) {
        if (errorResId == 0 && errorResId == 0) {
            binding.loginError.visibility = View.GONE
        } else {
            binding.loginError.visibility = View.VISIBLE
            binding.loginError.setText(errorResId)
        }
    }

    /**
     * Confirmations are routed by dialog tag. The certificate chain is accepted only while the
     * view model's current dialogCommand is still Dismiss.
     */
    override fun onDialogConfirmed(tag: String?) {
        if (tag == ACCEPT_SSL_CERTIFICATE_DIALOG_TAG) {
            val command = loginViewModel.dialogCommand
            if (command is BaseLoginViewModel.DialogCommand.Dismiss) {
                Log.i("BaseLoginViewModel", "accept certificate chain")
                KeystoreManager.acceptCertificateChain(emptyArray())
            }
        } else if (tag == WRITE_TO_STORAGE_TAG) {
            // The launcher is null after onDetach, and then the safe call launches nothing.
            dumpLogsHelper.getContentLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Cancelling the certificate dialog notifies the view model; dismissals with other tags are
     * ignored.
     */
    override fun onDialogDismissed(tag: String?) {
        if (tag == ACCEPT_SSL_CERTIFICATE_DIALOG_TAG) {
            loginViewModel.onCancelAcceptSSLCertificateDialog()
        }
    }

    /**
     * The chosen server is assigned straight to the view model's datacenter.
     */
    override fun onServerSelected(server: String) {
        loginViewModel.datacenter = server
    }

    //========================Listener Class===================================

    class HiddenFeatureGestureHandler(
        private val fragment: BaseLoginFragment, context: Context
    ) : DelayedPressListener(context) {

        /**
         * Runs when DelayedPressListener detects the delayed press on the login button.
         */
        override fun onDelayedPress() {
            Log.u(TAG, "onHiddenFeatureInitiated")
            val dialog = ServerPickerDialogFragment()
            // The picker is shown through the fragment's childFragmentManager, which is why the
            // handler keeps a reference to the fragment.
            dialog.show(fragment.childFragmentManager, "DebugServerPickerDialog")
        }
    }

    companion object {
        /**
         * Used as the log tag by onDestroyView, onViewCreated and the gesture handler.
         */
        private const val TAG = "LoginFragment"
        /**
         * Bundle key for the saved credential-visibility flag.
         */
        private const val CREDENTIALS_VISIBILITY_KEY = "CREDENTIALS_VISIBILITY_KEY"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * Argument key holding a string resource id for the initial error message, where 0 means
         * none.
         */
        private const val ERROR_RES_ID_KEY = "ERROR_RES_ID_KEY"
        /**
         * Fragment-result key for the QR code scan result carrying Domain and Username.
         */
        private const val QR_CODE_RESULT_KEY = "qrCodeResultKey"
        private const val ACCEPT_SSL_CERTIFICATE_DIALOG_TAG = "AcceptSSLCertificateDialog"
        private const val WRITE_TO_STORAGE_TAG = "WriteToStorageTag"
    }
}
