package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.torrovo.circuit.daggercore.CoreInjectHelper
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.log.other.DumpLogsViewModel
import com.torrovo.ngtc.R
import unnamed.BaseSettingsFragment
import unnamed.ComponentHolder
import unnamed.DumpClickListener
import unnamed.DumpStateObserver
import unnamed.LogDumpHelper
import unnamed.PermissionListener
import unnamed.SettingsListener
import unnamed.TelephonySettingsComponent

class LogSettingsFragment : BaseSettingsFragment(), PermissionListener {

    lateinit var dumpLogsHelper: LogDumpHelper

    lateinit var dumpLogsViewModelFactory: DumpLogsViewModel.DumpLogsViewModelFactory
    /**
     * The factory is read on first access to viewModel, so onAttach must have set it before
     * onViewCreated.
     */
    private val viewModel by viewModels<DumpLogsViewModel> { dumpLogsViewModelFactory }

    lateinit var sessionStore: SessionStore

    private var debugLogsPreference: SwitchPreferenceCompat? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.log_settings, rootKey)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragmentContext = requireContext()
        // The settings component is created once and shared
        if (ComponentHolder.component == null) {
            val coreComponent = CoreInjectHelper.getCoreComponent(fragmentContext)
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        val component = requireNotNull(ComponentHolder.component)
        dumpLogsHelper = LogDumpHelper(
            logFileManager = component.logFileManagerProvider.get(),
            context = component.coreComponent.context,
        )
        dumpLogsViewModelFactory =
            DumpLogsViewModel.DumpLogsViewModelFactory(component.settingsPresenter)
        sessionStore = component.coreComponent.sessionStore
        dumpLogsHelper.init(this, true)
    }

    /**
     * Drops the helper's references to this fragment, its callback and its launchers so the
     * detached fragment is not held. onAttach builds a new helper next time.
     */
    override fun onDetach() {
        val helper = dumpLogsHelper
        helper.fragment = null
        helper.isRegistered = false
        helper.callback = null
        helper.permissionLauncher = null
        helper.resultLauncher = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val debugLogs: SwitchPreferenceCompat? = findPreference("debugLogs")
        debugLogs?.run {
            // Only the enabled case is applied here. When the stored flag is off, the switch keeps
            // its XML default and debug logging is not switched off.
            if (sessionStore.isDebugLoggingEnabled) {
                isChecked = true
                Log.setIsDebuggable(true)
            }
            onPreferenceChangeListener = SettingsListener(this@LogSettingsFragment, 2)
        }
        debugLogsPreference = debugLogs

        val dumpLogs = findPreference<Preference>("dumpLogs")
        if (dumpLogs != null) {
            val dumpRequest = dumpLogsHelper.createDumpRequest { fileName, zipped ->
                viewModel.startDumping(fileName, zipped, true)
            }
            dumpLogs.setOnPreferenceClickListener(
                DumpClickListener(
                    dumpRequest,
                    0
                )
            )
        }
        // Observing with the view's lifecycle removes the observer when the view is destroyed, not
        // only when the fragment is.
        viewModel.state.observe(viewLifecycleOwner, DumpStateObserver(this))
    }

    override fun onPermissionRationale(tag: String) {
        if (tag == "WriteToStorageTag") {
            // The launcher is null once the fragment has detached, and then nothing is launched.
            dumpLogsHelper.permissionLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }

    override fun onPermissionDenied(tag: String) {
    }

}
