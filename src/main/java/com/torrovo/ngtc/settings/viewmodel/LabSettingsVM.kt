/*
 * Lets a settings screen switch individual feature flags on or off through the injected
 * FeatureChecker. Each change runs in a coroutine launched by the base view model. The nested
 * factory forwards every create call to a ProviderHolder built from the given provider.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.sdk.model.Feature
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class LabSettingsVM(
    val featureChecker: FeatureChecker,
    dispatchers: AppDispatchers
) : BaseViewModel(dispatchers) {

    /**
     * The change is applied in a coroutine, so this returns before the flag is written.
     */
    fun onPreferenceChange(feature: Feature, value: Boolean) {
        launch {
            // Each call starts its own coroutine, and nothing here orders quick successive toggles
            // of the same feature.
            featureChecker.setEnabled(feature, value)
        }
    }

        /**
         * Forwards all three create overloads to a single ProviderHolder, so every creation path
         * goes through the same provider.
         */
        class ViewModelFactory(provider: ValueProvider<LabSettingsVM>) : ViewModelProvider.Factory {
        private val delegate = ProviderHolder<LabSettingsVM>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return delegate.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return delegate.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return delegate.create(modelClass, extras)
        }
    }

}
