/*
 * Feeds the repository's quality metrics flow into the statistics view model, suspending while it
 * collects.
 */
package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun CallStatisticsViewModel.updateCallQualityMetrics() {
  callQualityMetricsRepository.callQualityMetricsFlow.collect(CallQualityMetricsCollector(this))
}
