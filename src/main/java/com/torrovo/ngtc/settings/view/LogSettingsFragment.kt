/*
 * Shows the logging settings: a debug-logging switch and a dump-logs entry. onAttach takes its
 * dependencies from the TelephonySettingsComponent shared through ComponentHolder: a
 * LogDumpHelper, the dump view-model factory and the SessionStore. It then registers the helper
 * with this fragment. onViewCreated syncs the switch with the session store, attaches the
 * listeners and observes the dump state. onDetach clears the helper's fragment reference, request
 * and launchers so the helper keeps no link to the detached fragment.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.log.other.DumpLogsViewModel
import com.torrovo.ngtc.R
import unnamed.BaseSettingsFragment
import unnamed.ComponentHolder
import unnamed.DumpClickListener
import unnamed.DumpStateObserver
import unnamed.LogDumpHelper
import unnamed.PermissionRationaleListener
import unnamed.DebugLogsChangeListener
import unnamed.TelephonySettingsComponent

class LogSettingsFragment : BaseSettingsFragment(), PermissionRationaleListener {

    lateinit var dumpLogsHelper: LogDumpHelper

    lateinit var dumpLogsViewModelFactory: DumpLogsViewModel.DumpLogsViewModelFactory
    private val viewModel by viewModels<DumpLogsViewModel> { dumpLogsViewModelFactory }

    lateinit var sessionStore: SessionStore

    var debugLogsPreference: SwitchPreferenceCompat? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.log_settings, rootKey)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireContext succeeds here because super.onAttach has already attached the fragment.
        val fragmentContext = requireContext()
        // The settings component is created once and shared
        if (ComponentHolder.component == null) {
            val coreComponent = fragmentContext.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        val component = requireNotNull(ComponentHolder.component)
        dumpLogsHelper = LogDumpHelper(
            logFileManager = component.logFileManagerProvider.get(),
            context = component.coreComponent.getContext(),
        )
        dumpLogsViewModelFactory =
            DumpLogsViewModel.DumpLogsViewModelFactory(component.settingsPresenter)
        sessionStore = component.coreComponent.getSessionStore()
        // Called only after every field above is assigned.
        dumpLogsHelper.init(this, true)
    }

    override fun onDetach() {
        // Resets the helper's state, so a later onAttach starts from a freshly built and
        // initialised helper.
        val helper = dumpLogsHelper
        helper.fragment = null
        helper.zipped = false
        helper.pendingRequest = null
        helper.getContentLauncher = null
        helper.createDocumentLauncher = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val debugLogs: SwitchPreferenceCompat? = findPreference("debugLogs")
        debugLogs?.run {
            // The switch is only forced on here; when the stored flag is false, the switch keeps
            // the state it got from the preference XML and storage.
            if (sessionStore.isDebugLoggingEnabled) {
                isChecked = true
                Log.setIsDebuggable(true)
            }
            onPreferenceChangeListener = DebugLogsChangeListener(this@LogSettingsFragment)
        }
        // Kept as a field and stays null when the layout has no "debugLogs" key.
        debugLogsPreference = debugLogs

        val dumpLogs = findPreference<Preference>("dumpLogs")
        if (dumpLogs != null) {
            // The lambda receives the chosen file name and zipped flag and forwards both to
            // startDumping, with true as the third argument.
            val dumpRequest = LogDumpHelper.createDumpRequest(dumpLogsHelper) { fileName, zipped ->
                viewModel.startDumping(fileName, zipped, true)
            }
            dumpLogs.setOnPreferenceClickListener(
                DumpClickListener(
                    dumpRequest,
                    0
                )
            )
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        viewModel.state.observe(viewLifecycleOwner, DumpStateObserver(this))
    }

    override fun onPermissionRationaleAccepted(tag: String) {
        // Only the storage rationale tag triggers a request; the safe call skips the launch while
        // getContentLauncher is null, as it is after onDetach.
        if (tag == "WriteToStorageTag") {
            dumpLogsHelper.getContentLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }

    /**
     * Dismissing the rationale leaves everything unchanged.
     */
    override fun onPermissionRationaleDismissed(tag: String) {
    }

}
