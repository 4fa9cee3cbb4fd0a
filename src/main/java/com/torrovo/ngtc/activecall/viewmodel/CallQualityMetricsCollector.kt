/*
 * Passes each call quality metrics value collected from a flow straight on to the statistics view
 * model's metricsEvents.
 */
package com.torrovo.ngtc.activecall.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import com.torrovo.ngtc.activecall.CallQualityMetrics

internal class CallQualityMetricsCollector(
  private val viewModel: CallStatisticsViewModel
): FlowCollector<CallQualityMetrics> {
  override suspend fun emit(value: CallQualityMetrics) {
    val mos = value.overallQuality.value
    viewModel.metricsEvents.emit(value)
  }
}
