/*
 * Builds the main settings screen from an XML preference resource and attaches a click or change
 * listener to each entry, passing the fragment itself. On attach it creates the dependency
 * component or reuses the one already held, builds both view model factories from it and starts
 * loading telephony data. Once the view exists, three coroutines keep the enabled state of the
 * telephony, lab and account entries in step with view model values, and the view model is then
 * asked to update the telephony option. Both factories must be set before either view model is
 * first read.
 */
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
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.R
import com.torrovo.ngtc.settings.viewmodel.SettingsVM
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import unnamed.AccountPreferenceClickListener
import unnamed.ComponentHolder
import unnamed.ContactsClickListener
import unnamed.LabClickListener
import unnamed.LogSettingsClickListener
import unnamed.RingtoneClickListener
import unnamed.TelephonyClickListener
import unnamed.TelephonySettingsComponent
import unnamed.ThemePreferenceChangeListener

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Assigned in onAttach; reading settingsVM before that fails, because the lazy delegate needs
     * this factory to create the view model.
     */
    lateinit var settingsVmFactory: SettingsVM.ViewModelFactory

    lateinit var telephonySettingsVmFactory: TelephonySettingsVM.Factory

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance; it is
     * created on first access with the factory set in onAttach.
     */
    private val telephonySettingsVmLazy: TelephonySettingsVM by activityViewModels { telephonySettingsVmFactory }
    private val settingsVmLazy: SettingsVM by viewModels { settingsVmFactory }
    val settingsVM get() = settingsVmLazy

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.main_preferences, rootKey)

        // Each lookup is null-safe, so a key missing from the XML leaves that entry without a
        // listener instead of throwing.
        findPreference<Preference>("telephony")?.onPreferenceClickListener = TelephonyClickListener(this)
        findPreference<Preference>("lab")?.onPreferenceClickListener = LabClickListener(this)
        findPreference<Preference>("logSettings")?.onPreferenceClickListener = LogSettingsClickListener(this)
        findPreference<Preference>("account")?.onPreferenceClickListener = AccountPreferenceClickListener(this)
        findPreference<Preference>("contacts")?.onPreferenceClickListener = ContactsClickListener(this)
        findPreference<Preference>("ringtone")?.onPreferenceClickListener = RingtoneClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The first attach creates the component; later attaches reuse whatever the holder already
        // keeps.
        if (ComponentHolder.component == null) {
            ComponentHolder.component =
                    TelephonySettingsComponent(context.coreComponent)
        }
        val component = requireNotNull(ComponentHolder.component)
        telephonySettingsVmFactory = component.createViewModelFactory()
        settingsVmFactory = SettingsVM.ViewModelFactory(component.userProfile)
        // The view model follows connectivity from its start; forwarding and the other settings here.
        telephonySettingsVmLazy.startCallForwardingUpdates()
        telephonySettingsVmLazy.loadTelephonySettings()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findPreference<Preference>("theme")?.onPreferenceChangeListener = ThemePreferenceChangeListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so collection stops when the view is destroyed
            // and starts again for the next view.
            settingsVM.telephonyConnectedFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                handleTelephonyOptionState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowOf wraps the labEnabled value read at this moment, so it emits once per view and
            // does not follow later changes.
            flowOf(settingsVM.labEnabled).flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                handleLabOptionState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            settingsVM.localUserFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                handleAccountOptionState(it)
            }
        }

        settingsVM.updateTelephonyOption()
    }


    private fun handleTelephonyOptionState(enabled: Boolean) {
        findPreference<Preference>("telephony")?.isEnabled = enabled
    }

    private fun handleLabOptionState(enabled: Boolean) {
        // Lab stays disabled while the session's server URL equals this literal, even when
        // labEnabled is true.
        findPreference<Preference>("lab")?.isEnabled =
            enabled && settingsVM.sessionStore.serverUrl != "server.example"
    }

    private fun handleAccountOptionState(user: User?) {
        // Only an explicit false enables the entry: a null user gives null == false, which is
        // false, and a true flag also disables it.
        findPreference<Preference>("account")?.isEnabled = user?.isRingCentral == false
    }
}
