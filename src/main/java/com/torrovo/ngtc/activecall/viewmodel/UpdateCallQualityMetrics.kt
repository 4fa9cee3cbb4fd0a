/*
 * Forwards repository quality metrics to pullCallEvents and pendingJobs, only while the local call
 * is established.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.ngtc.activecall.CallQualityMetrics

internal suspend fun ActiveCallViewModel.updateCallQualityMetrics() {
    callQualityMetricsRepository.callQualityMetricsFlow.collect { handleQualityMetrics(it) }
}

private suspend fun ActiveCallViewModel.handleQualityMetrics(metric: CallQualityMetrics) {
    // Metrics arriving before then are dropped, not queued.
    if (isLocalCallEstablished()) {
        pullCallEvents.emit(metric)
        pendingJobs = metric
    }
}
