/*
 * Turns the telephony state stream from TelephonyConnectivityManager into a single IndicatorState
 * that the UI reads through uiState. On construction a coroutine collects telephonyState and
 * passes each value to updateIndicatorState, which overwrites the StateFlow value, so observers
 * only ever see the latest indicator. The indicator starts hidden until the first state arrives.
 * The nested Factory lets ViewModelProvider build this class by handing every create overload to a
 * ProviderHolder.
 */
package com.torrovo.ngtc.telephonystate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.ngtc.R
import com.torrovo.ngtc.registrationmanager.TelephonyState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.IndicatorState
import unnamed.ProvideViewModel
import unnamed.ProviderHolder
import kotlin.reflect.KClass

class TelephonyIndicatorViewModel(
    private val connectivityManager: TelephonyConnectivityManager,
    private val appResources: AppResources,
    dispatchers: CoroutineDispatchers
): BaseViewModel(dispatchers = dispatchers) {

    /**
     * Each create overload passes its arguments unchanged to the same ProviderHolder, so all three
     * construction paths share one source of instances.
     */
    class Factory(provider: ProvideViewModel) : ViewModelProvider.Factory {

        private val viewModelProvider = ProviderHolder<TelephonyIndicatorViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return viewModelProvider.create(modelClass)
        }
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return viewModelProvider.create(modelClass, extras)
        }
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return viewModelProvider.create(modelClass, extras)
        }
    }

    /**
     * Starts hidden with zero icon and background ids and an empty label, the same value the IDLE
     * and CONNECTED branch produces, so nothing shows before the first telephonyState value.
     */
    private val stateFlow = MutableStateFlow(
        IndicatorState(
            visible = false,
            icon = 0,
            iconBackground = 0,
            label = "")
    )
    val uiState = stateFlow.asStateFlow()

    init {
        // The collection runs in this view model's own coroutine scope, which is what makes launch
        // callable here, so updates keep arriving for as long as that scope and the flow stay
        // active.
        launch {
            connectivityManager.telephonyState.collect { state ->
                updateIndicatorState(state = state)
            }
        }
    }

    private fun updateIndicatorState(state: TelephonyState) {
        // The when is used as a value with no else branch, so every TelephonyState constant needs
        // a branch and a new constant will not compile until it is mapped here. For example
        // RECONNECTING gives a visible indicator with the reconnecting icon, its background color
        // and the label string looked up through appResources at the moment the state arrives.
        val indicator = when (state) {
            TelephonyState.IDLE,
            TelephonyState.CONNECTED -> {
                IndicatorState(
                    visible = false,
                    icon = 0,
                    iconBackground = 0,
                    label = "")
            }

            TelephonyState.RECONNECTING -> {
                IndicatorState(
                    visible = true,
                    icon = com.torrovo.ngtc.R.drawable.ic_reconnecting,
                    iconBackground = com.torrovo.ngtc.R.color.background_color_reconnecting_indicator,
                    label = appResources.getString(R.string.res_Reconnecting)
                )
            }

            TelephonyState.TELEPHONY_DOWN -> {
                IndicatorState(
                    visible = true,
                    icon = com.torrovo.ngtc.R.drawable.ic_telephony_down,
                    iconBackground = com.torrovo.ngtc.R.color.background_color_telephony_indicator,
                    label = appResources.getString(R.string.res_TelephonyDownTitle)
                )
            }
        }

        stateFlow.value = indicator
    }
}
