/*
 * Builds a settings screen with one switch for each entry in ALPHA_FEATURES, added after the
 * preferences loaded from lab_preferences. The fragment lifecycle runs onAttach before
 * onCreatePreferences. onAttach creates or reuses the TelephonySettingsComponent kept in
 * ComponentHolder and builds the view-model factory from its contactSettings. Each switch then
 * gets its checked state from a coroutine that asks the view model's featureChecker.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.SwitchPreference
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.ALPHA_FEATURES
import com.torrovo.ngtc.R
import com.torrovo.ngtc.settings.viewmodel.LabSettingsVM
import kotlinx.coroutines.launch
import unnamed.BaseSettingsFragment
import unnamed.ComponentHolder
import unnamed.FeatureChangeListener
import unnamed.TelephonySettingsComponent

class LabSettingsFragment : BaseSettingsFragment() {

    lateinit var viewModelFactory: LabSettingsVM.ViewModelFactory

    /**
     * The viewModels delegate is lazy, so the factory lambda runs on first access;
     * viewModelFactory must be assigned in onAttach by then, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal val viewModel by viewModels<LabSettingsVM> { viewModelFactory }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.lab_preferences, rootKey)

        // One switch per alpha feature, checked state loaded asynchronously
        ALPHA_FEATURES.forEach { feature ->
            val pref = SwitchPreference(preferenceScreen.context)
            pref.key = feature.id
            pref.title = pref.context.getString(feature.nameRes)
            // A resource id of 0 means the feature has no description, and getString(0) would
            // throw Resources.NotFoundException, so the summary is left empty.
            if (feature.descriptionRes != 0) {
                pref.summary = pref.context.getString(feature.descriptionRes)
            }
            // Lets long feature names wrap instead of being cut to one line.
            pref.isSingleLineTitle = false
            pref.onPreferenceChangeListener = FeatureChangeListener(this, feature)
            preferenceScreen.addPreference(pref)

            // Each switch shows unchecked until its coroutine finishes; lifecycleScope cancels
            // pending lookups when the fragment is destroyed.
            lifecycleScope.launch {
                pref.isChecked = viewModel.featureChecker.isEnabled(feature)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The settings component is created once and shared
        if (ComponentHolder.component == null) {
            val coreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        val component = requireNotNull(ComponentHolder.component)
        viewModelFactory = LabSettingsVM.ViewModelFactory(component.contactSettings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("LabSettingsFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }

}
