/*
 * Shows a form for connecting to an on-premises Microsoft Exchange server, with username, server
 * URL and password fields and a connect button. onAttach builds the view model factory from a
 * shared component, onCreateView inflates the layout and binds its four required views, and
 * onViewCreated pre-fills stored credentials and listens to the view model's result state. A
 * Connected result goes back, while NotConnected shows a short error toast. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.settings.viewmodel.MSExchangeOnPremisesConnectViewModel
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.ComponentHolder
import unnamed.ConnectClickListener
import unnamed.ConnectResult
import unnamed.LayoutResources3
import unnamed.MsExchangeOnPremisesConnectBinding
import unnamed.ResourceIds2
import unnamed.TelephonySettingsComponent
import androidx.viewbinding.ViewBindings
import unnamed.ViewIds2
import java.util.Locale

class MSExchangeOnPremisesConnectFragment : BaseFragment() {
    private var viewModelFactory: MSExchangeOnPremisesConnectViewModel.Factory? = null
    /**
     * The view model is created lazily, so the factory is read only when value is first used;
     * reading it before onAttach sets the factory makes requireNotNull throw.
     */
    val viewModelDelegate: Lazy<MSExchangeOnPremisesConnectViewModel> = viewModels { requireNotNull(viewModelFactory) }
    private var _binding: MsExchangeOnPremisesConnectBinding? = null

    /**
     * Throws IllegalArgumentException if used before onCreateView or after onDestroyView.
     */
    val binding get() = requireNotNull(_binding)

    override fun onAttach(context: Context) {
        Log.i(TAG, "onAttach")
        super.onAttach(context)
        // The component is shared and created only once, so later fragment instances reuse the
        // first one.
        if (ComponentHolder.component == null) {
            ComponentHolder.component = TelephonySettingsComponent(context.coreComponent)
        }
        viewModelFactory = MSExchangeOnPremisesConnectViewModel.Factory(requireNotNull(ComponentHolder.component).exchangeSettingsFactory)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutResources3.fragment_ms_exchange_on_premises_connect, container, false)
        val missingId: Int
        // Each view is looked up in turn, and the first one that is absent sets missingId; for
        // example, if the button exists but the password field does not, missingId becomes
        // exchangePasswordEditText.
        val connectButton = ViewBindings.findChildViewById<Button>(view, ViewIds2.connectButton)
        if (connectButton != null) {
            val exchangePasswordEditText = ViewBindings.findChildViewById<EditText>(view, ViewIds2.exchangePasswordEditText)
            if (exchangePasswordEditText != null) {
                val exchangeURLEditText = ViewBindings.findChildViewById<EditText>(view, ViewIds2.exchangeURLEditText)
                if (exchangeURLEditText != null) {
                    val exchangeUsernameEditText = ViewBindings.findChildViewById<EditText>(view, ViewIds2.exchangeUsernameEditText)
                    if (exchangeUsernameEditText != null) {
                        // Assumes the inflated root is a LinearLayoutCompat; any other root type
                        // throws ClassCastException.
                        _binding = MsExchangeOnPremisesConnectBinding(view as LinearLayoutCompat, connectButton, exchangePasswordEditText, exchangeURLEditText, exchangeUsernameEditText)
                        return binding.root
                    }
                    missingId = ViewIds2.exchangeUsernameEditText
                } else {
                    missingId = ViewIds2.exchangeURLEditText
                }
            } else {
                missingId = ViewIds2.exchangePasswordEditText
            }
        } else {
            missingId = ViewIds2.connectButton
        }
        // The message names the missing view by its resource name, not its numeric ID.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        super.onDestroyView()
        // Clearing the reference drops the view hierarchy while the fragment lives on; later
        // binding access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        val hint = binding.exchangePasswordEditText.hint
        // With the default locale, a hint of "Password" becomes "password".
        binding.exchangePasswordEditText.hint = hint.toString().lowercase(Locale.getDefault())
        binding.connectButton.setOnClickListener(ConnectClickListener(this))
        val usernameEditText = binding.exchangeUsernameEditText
        val securePreferences = viewModelDelegate.value.securePreferences
        // An absent "username" entry leaves the field empty; the same holds for "server_url"
        // below.
        val username = securePreferences.getCredentials().get("username") ?: ""
        usernameEditText.setText(username, TextView.BufferType.EDITABLE)
        val serverUrlEditText = binding.exchangeURLEditText
        val serverUrl = securePreferences.getCredentials().get("server_url") ?: ""
        serverUrlEditText.setText(serverUrl, TextView.BufferType.EDITABLE)
        // Collection runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed, so results arriving after that trigger neither navigation nor a toast.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModelDelegate.value.resultState.collect { result ->
                when (result) {
                    is ConnectResult.Connected -> requireActivity().onBackPressed()
                    is ConnectResult.NotConnected -> Toast.makeText(requireContext(), ResourceIds2.res_MicrosoftExchangeErrorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        /**
         * Used as the tag for every log call in this fragment.
         */
        const val TAG: String = "MsExchangeOnPremisesConnectFragment"
    }
}
