/*
 * Stores an enabled flag for each Feature through suspend calls to read, set and clear it.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.Feature

interface FeatureChecker {
    suspend fun isEnabled(feature: Feature): Boolean
    suspend fun setEnabled(feature: Feature, isEnabled: Boolean)
    suspend fun clear()
}
