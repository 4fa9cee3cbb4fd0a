package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.torrovo.circuit.daggercore.CoreInjectHelper
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.R
import com.torrovo.ngtc.settings.viewmodel.SettingsVM
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM
import kotlinx.coroutines.launch
import unnamed.AccountPreferenceClickListener
import unnamed.ComponentHolder
import unnamed.ContactsClickListener
import unnamed.LabClickListener
import unnamed.PreferenceCallbacks
import unnamed.RingtoneClickListener
import unnamed.TelephonyClickListener
import unnamed.TelephonySettingsComponent
import unnamed.ThemeChangeListener

class SettingsFragment : PreferenceFragmentCompat() {

    lateinit var settingsVmFactory: SettingsVM.ViewModelFactory

    lateinit var telephonySettingsVmFactory: TelephonySettingsVM.ViewModelFactory

    /**
     * Scoped to the activity, so each attach calls the setup below on the same instance.
     */
    private val telephonySettingsVmLazy: TelephonySettingsVM by activityViewModels { telephonySettingsVmFactory }
    private val settingsVmLazy: SettingsVM by viewModels { settingsVmFactory }
    private val settingsVM get() = settingsVmLazy

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.main_preferences, rootKey)

        // A key absent from the XML is skipped without error.
        findPreference<Preference>("telephony")?.onPreferenceClickListener = TelephonyClickListener(this)
        findPreference<Preference>("lab")?.onPreferenceClickListener = LabClickListener(this)
        findPreference<Preference>("logSettings")?.onPreferenceClickListener = PreferenceCallbacks(this)
        findPreference<Preference>("account")?.onPreferenceClickListener = AccountPreferenceClickListener(this)
        findPreference<Preference>("contacts")?.onPreferenceClickListener = ContactsClickListener(this)
        findPreference<Preference>("ringtone")?.onPreferenceClickListener = RingtoneClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The component is built once and kept in ComponentHolder, so later attaches reuse it.
        if (ComponentHolder.telephonySettingsComponent == null) {
            ComponentHolder.telephonySettingsComponent =
                    TelephonySettingsComponent(CoreInjectHelper.getCoreComponent(context))
        }
        // The null check above guarantees a value here, so this only documents the precondition.
        val component = requireNotNull(ComponentHolder.telephonySettingsComponent)
        // Both factories must be assigned before the first read of either lazy view model, because
        // the delegates read the factory on first access.
        telephonySettingsVmFactory = component.telephonySettingsVmFactory()
        settingsVmFactory = SettingsVM.ViewModelFactory(component.settingsVmDependency)
        telephonySettingsVmLazy.initialize()
        telephonySettingsVmLazy.observeConnectivity()
        telephonySettingsVmLazy.loadSettings()
        telephonySettingsVmLazy.refresh()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findPreference<Preference>("theme")?.onPreferenceChangeListener = ThemeChangeListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the fragment lifecycle with CREATED, but the launch scope still cancels
            // collection when the view is destroyed.
            settingsVM.telephonyConnectedFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                handleTelephonyOptionState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            settingsVM.labEnabled.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                handleLabOptionState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            settingsVM.localUserFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                handleAccountOptionState(it)
            }
        }

        // Runs after the collectors are launched.
        settingsVM.updateTelephonyOption()
    }


    private fun handleTelephonyOptionState(enabled: Boolean) {
        findPreference<Preference>("telephony")?.isEnabled = enabled
    }

    private fun handleLabOptionState(enabled: Boolean) {
        // Stays disabled on that server host even when the flag is true.
        findPreference<Preference>("lab")?.isEnabled =
            enabled && settingsVM.sessionStore.serverUrl != "server.example"
    }

    private fun handleAccountOptionState(user: User?) {
        // A null user disables the option; only a non-null user whose flag is false enables it.
        findPreference<Preference>("account")?.isEnabled = user?.isRingCentral == false
    }
}
