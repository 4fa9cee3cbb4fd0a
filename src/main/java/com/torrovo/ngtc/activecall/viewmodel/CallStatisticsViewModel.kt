/*
 * Passes call quality metrics from the repository through to a read-only shared flow for the UI.
 * Collection starts in init on the default dispatcher and runs for the lifetime of the view
 * model's scope. With no replay, subscribers see only metrics emitted after they subscribe, and
 * reading from the repository pauses while emit waits on slow collectors.
 */
package com.torrovo.ngtc.activecall.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.ngtc.activecall.CallQualityMetrics
import com.torrovo.ngtc.activecall.CallQualityMetricsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider

class CallStatisticsViewModel(
    private val coroutineDispatchers: CoroutineDispatchers,
    internal val callQualityMetricsRepository: CallQualityMetricsRepository
) : BaseViewModel(coroutineDispatchers) {

    class Factory constructor(provider: ValueProvider<CallStatisticsViewModel>) :
        ViewModelProvider.Factory by ProviderHolder<CallStatisticsViewModel>(provider)

    /**
     * The element type is nullable, so null metrics from the repository are passed through
     * unchanged.
     */
    internal val metricsEvents = MutableSharedFlow<CallQualityMetrics?>()
    val metrics = metricsEvents.asSharedFlow()

    init {
        launch(coroutineDispatchers.defaultDispatcher) {
            callQualityMetricsRepository.callQualityMetricsFlow.collect { metrics ->
                metricsEvents.emit(metrics)
            }
        }
    }
}
