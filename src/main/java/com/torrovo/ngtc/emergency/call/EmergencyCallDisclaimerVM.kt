/*
 * Holds the view model behind the disclaimer dialog and records the user's acceptance in
 * AppDataStore. Its nested factory hands construction to a ProviderHolder that wraps the supplied
 * provider, so the dialog gets instances built from the shared component.
 */
package com.torrovo.ngtc.emergency.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AppDataStore
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

/**
 * The dispatchers go to BaseViewModel. appDataStore is used only by agreedEmergencyCallDisclaimer.
 */
class EmergencyCallDisclaimerVM @Inject constructor(
        private val coroutineDispatchers: CoroutineDispatchers,
        private val appDataStore: AppDataStore
) : BaseViewModel(coroutineDispatchers) {

    /**
     * All three create overloads forward to the same ProviderHolder, so every overload
     * ViewModelProvider might call follows one construction path.
     */
    class ViewModelFactory(
            provider: ValueProvider<EmergencyCallDisclaimerVM>
    ) : ViewModelProvider.Factory {
        private val factory = ProviderHolder<EmergencyCallDisclaimerVM>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(modelClass)

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                factory.create(modelClass, extras)

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
                factory.create(modelClass, extras)
    }

    fun agreedEmergencyCallDisclaimer() {
        // The write outlives the view model: the accepted dialog closes at once, which clears it.
        // Callers get no result.
        viewModelScope.launch(NonCancellable) {
            // Only ever stores true; nothing here clears the flag.
            appDataStore.setEmergencyCallDisclaimerAgreed(true)
        }
    }
}
