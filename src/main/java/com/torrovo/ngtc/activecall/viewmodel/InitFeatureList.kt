/*
 * Reads the call manager's feature list, logs it, and derives whether multiple calls are enabled.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log

internal suspend fun ActiveCallViewModel.initFeatureList() {

    val featureList = callManager.initFeatureList()

    Log.i("ActiveCallViewModel", "Featurelist: ${featureList.contentToString()}")

    if (featureList != null && featureList.contains("MERGE")) {
        // MERGE is checked but not acted on
    }

    // False when the list is null; true only if it contains CONSULTATION.
    multipleCallsEnabled = featureList != null && featureList.contains("CONSULTATION")
}
