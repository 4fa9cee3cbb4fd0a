package com.galdeto.unify.clientinfo.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.galdeto.unify.clientinfo.R
import com.galdeto.unify.clientinfo.model.CallInfoCommand
import com.galdeto.unify.clientinfo.model.ClientInfoScreenState
import com.galdeto.unify.clientinfo.viewmodel.ClientInfoViewModel
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.ClickHandler2
import unnamed.ClientInfoComponent
import unnamed.ClientInfoComponentBuilder
import unnamed.ClientInfoComponentHolder
import unnamed.DataProtectionClickListener
import unnamed.DelayedPressListener as DelayedPressTouchListener
import unnamed.FragmentClientInfoBinding
import unnamed.TermsClickListener

class ClientInfoFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentClientInfoBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if the binding is read outside that window,
     * for example by a late callback after the view is gone.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Refreshed in each onViewCreated; the software-information click reads it to decide whether
     * to forward to the licence link.
     */
    var language: String? = null
    /**
     * Assigned in onAttach; the viewModel delegate dereferences it with !!, so reading viewModel
     * before the first attach throws a NullPointerException.
     */
    var viewModelFactory: ClientInfoViewModel.ClientInfoViewModelFactory? = null
    /**
     * The instance belongs to the host activity's store, so the factory only runs when that store
     * has no ClientInfoViewModel yet; later fragments in the same activity reuse it.
     */
    val viewModel: ClientInfoViewModel by activityViewModels {
        viewModelFactory!!
    }

//--------------------------------------------------------------------------------------------------
// Lifecycle
//--------------------------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The component is built only when the holder is empty, so later attaches reuse the same
        // component and its five providers, all made from the core component of the first
        // attaching context.
        if (ClientInfoComponentHolder.builder == null) {
            val injector = context.coreComponent
            val builder = ClientInfoComponentBuilder()
            builder.component = ClientInfoComponent(
                ClientInfoComponentBuilder.FirstCoreProvider(injector),
                ClientInfoComponentBuilder.SecondCoreProvider(injector),
                ClientInfoComponentBuilder.ThirdCoreProvider(injector),
                ClientInfoComponentBuilder.FourthCoreProvider(injector),
                ClientInfoComponentBuilder.FifthCoreProvider(injector)
            )
            ClientInfoComponentHolder.builder = builder
        }

        val builder = requireNotNull(ClientInfoComponentHolder.builder)
        // A new factory is made on every attach, but it wraps the shared component.
        viewModelFactory = ClientInfoViewModel.ClientInfoViewModelFactory(builder.component)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_client_info, container, false)
        // Every view of the layout is required; the id of the first missing one is reported
        var missingId = R.id.clientName
        val clientName = rootView.findViewById<TextView>(missingId)
        if (clientName != null) {
            missingId = R.id.container
            if (rootView.findViewById<FragmentContainerView>(missingId) != null) {
                missingId = R.id.copyright
                val copyright = rootView.findViewById<TextView>(missingId)
                if (copyright != null) {
                    missingId = R.id.endGuideline
                    if (rootView.findViewById<Guideline>(missingId) != null) {
                        missingId = R.id.linkDataProtection
                        val linkDataProtection = rootView.findViewById<TextView>(missingId)
                        if (linkDataProtection != null) {
                            missingId = R.id.linkEula
                            val linkEula = rootView.findViewById<TextView>(missingId)
                            if (linkEula != null) {
                                missingId = R.id.linkSoftwareInfo
                                val linkSoftwareInfo = rootView.findViewById<TextView>(missingId)
                                if (linkSoftwareInfo != null) {
                                    missingId = R.id.linkTerms
                                    val linkTerms = rootView.findViewById<TextView>(missingId)
                                    if (linkTerms != null) {
                                        missingId = R.id.startGuideline
                                        if (rootView.findViewById<Guideline>(missingId) != null) {
                                            missingId = R.id.titleLegalInformation
                                            if (rootView.findViewById<TextView>(missingId) != null) {
                                                missingId = R.id.version
                                                val version = rootView.findViewById<TextView>(missingId)
                                                if (version != null) {
                                                    // The root is cast to LinearLayout, so a layout with
                                                    // another root type fails here with
                                                    // ClassCastException. The container, both guidelines
                                                    // and the title are only checked for presence and
                                                    // are not kept in the binding.
                                                    _binding = FragmentClientInfoBinding(
                                                        rootView as LinearLayout,
                                                        clientName,
                                                        copyright,
                                                        linkDataProtection,
                                                        linkEula,
                                                        linkSoftwareInfo,
                                                        linkTerms,
                                                        version
                                                    )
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
            }
        }
        // Reached as soon as any lookup returns null. missingId then holds that view's id, so if
        // linkEula is absent, the message names linkEula and none of the views after it.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view on the back stack, holds no
        // reference to the destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")

        // The two-letter ISO language code, for example "de" under a German locale.
        language = Locale.getDefault().language

        // The coroutine is cancelled with the view lifecycle. Collection is gated on the
        // fragment's own lifecycle and pauses below STARTED, so screen updates are not applied
        // while the screen is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.info.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect{ screenState ->
                setScreenState(screenState)
            }
        }
        // Events are gated only at CREATED, so commands are still handled while the screen is
        // stopped, as long as the view lifecycle scope is active.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect{ command ->
                handleCommand(command)
            }
        }

        binding.linkTerms.setOnClickListener(TermsClickListener(this))
        binding.linkEula.setOnClickListener(ClickHandler2(this, 1))
        // In German, the software information opens the licence agreement.
        binding.linkSoftwareInfo.setOnClickListener { if (language == "de") binding.linkEula.performClick() }
        binding.linkDataProtection.setOnClickListener(DataProtectionClickListener(this))

        // The delayed-press listener on the version text is attached only when the session's
        // server URL differs from this fixed host. Otherwise the version text gets no touch
        // handling.
        if (viewModel.sessionStore.serverUrl != "phoneapp.vendor.example") {
            binding.version.setOnTouchListener(HiddenFeatureListener(requireContext()))
        }
    }

//--------------------------------------------------------------------------------------------------
// Helpers
//--------------------------------------------------------------------------------------------------

    private fun setScreenState(state: ClientInfoScreenState) {
        with(binding) {
            clientName.text = "Example App"
            version.text = state.version
            copyright.text = state.copyright
        }
    }

    private fun handleCommand(command: CallInfoCommand) {
        when (command) {
            is CallInfoCommand.OpenHtml -> {
                // The web page slides in from the right and slides back out to the right when
                // popped.
                val navOptions = NavOptions.Builder().apply {
                    setEnterAnim(R.anim.slide_in_right)
                    setPopExitAnim(R.anim.slide_out_right)
                }.build()
                // Every OpenHtml command opens with JavaScript disabled and is marked as HTML;
                // url, description and debug are passed on unchanged.
                val args = bundleOf(
                    URL_KEY to command.url,
                    DESCRIPTION_KEY to command.description,
                    DEBUG_KEY to command.debug,
                    JAVASCRIPT_ENABLED_KEY to false,
                    IS_HTML_KEY to true
                )
                // This call is outside any try block, so a navigation failure propagates, unlike
                // the OpenLink branch.
                findNavController().navigate(R.id.webView, args, navOptions)
            }
            is CallInfoCommand.OpenLink -> {
                // Any exception, from parsing or from starting the activity (for example, when no
                // app handles the URI), is turned into a long toast plus an error log and is not
                // rethrown.
                try {
                    val url = command.url
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        // The intent is started inside apply, as soon as it is built.
                        requireActivity().startActivity(this)
                    }
                }
                catch (ex: Exception) {
                    Toast.makeText(requireActivity(), R.string.res_CannotOpenPage, Toast.LENGTH_LONG).show()
                    Log.e(TAG, ex)
                }
            }
        }
    }

//--------------------------------------------------------------------------------------------------
// Inner classes
//--------------------------------------------------------------------------------------------------

    private inner class HiddenFeatureListener(context: Context) : DelayedPressTouchListener(context) {
        /**
         * Only ever switches the lab setting on; nothing in this class switches it off.
         */
        override fun onDelayedPress() {
            Log.u(TAG, "onHiddenFeatureInitiated")
            viewModel.settingsManager.setLabEnabled(true)
        }
    }

    companion object {
        private const val TAG = "ClientInfoFragment"
        /**
         * Argument keys read by the web-view destination; they must match the keys that
         * destination looks up.
         */
        private const val URL_KEY = "url_key"
        private const val DESCRIPTION_KEY = "description_key"
        private const val DEBUG_KEY = "debug_key"
        private const val JAVASCRIPT_ENABLED_KEY = "javascript_enabled_key"
        private const val IS_HTML_KEY = "is_html_key"
    }

}
