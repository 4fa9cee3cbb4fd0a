package com.torrovo.ngtc.settings

import com.torrovo.circuit.call.await
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.ALPHA_FEATURES
import com.torrovo.circuit.sdk.model.Feature
import com.torrovo.circuit.sdk.services.svc.UnifyPhoneLabSvc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers

/**
 * The [DefaultFeatureChecker] class is responsible for checking if a feature is enabled or not
 * utilizing the unifyPhoneLabSvc.isFeatureEnabled() service.
 *
 * @property unifyPhoneLabSvc This is responsible for invoking the service.
 * @property scope A co-routine configuration object.
 */

class DefaultFeatureChecker(
    private val unifyPhoneLabSvc: UnifyPhoneLabSvc,
    private val scope: AppDispatchers
) : FeatureChecker {

    // A failed lookup is logged and reported as disabled.
    override suspend fun isEnabled(feature: Feature): Boolean = withContext(scope.dispatcher) {
        val call = unifyPhoneLabSvc.isFeatureEnabled(feature)
        try {
            // Only the wait runs on the IO dispatcher, while the call is built on the configured
            // dispatcher. The awaited value is returned as the feature's state.
            withContext(Dispatchers.IO) { call.await() }
        } catch (e: Exception) {
            Log.e("DefaultFeatureChecker", e)
            false
        }
    }

    // A failed update is logged and otherwise ignored.
    override suspend fun setEnabled(feature: Feature, enabled: Boolean) {
        withContext(scope.dispatcher) {
            val call = unifyPhoneLabSvc.setFeatureEnable(feature, enabled)
            try {
                withContext(Dispatchers.IO) { call.await() }
                true
            } catch (e: Exception) {
                Log.e("DefaultFeatureChecker", e)
                false
            }
        }
    }

    /**
     * Each alpha feature is switched off one at a time. Because setEnabled logs and swallows
     * failures, one failed update does not stop the rest.
     */
    override suspend fun clear() = ALPHA_FEATURES.forEach { setEnabled(it, false) }
}
