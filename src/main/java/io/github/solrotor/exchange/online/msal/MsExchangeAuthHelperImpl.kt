/*
 * Delegates Exchange Online sign-in to an MSAL session provider. Token acquisition takes the
 * client id from the local user profile and forwards it with the activity and listener, leaving
 * the other provider arguments null. The enabled check reads the current Exchange Online setting
 * and, when it is off, clears the stored token, so calling it has a side effect.
 */
package io.github.solrotor.exchange.online.msal

import android.app.Activity
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.daggercore.providers.MsExchangeAuthHelper
import com.torrovo.circuit.daggercore.providers.SettingsManager

class MsExchangeAuthHelperImpl(
    private val msalSessionProvider: MSALSessionProvider,
    private val featureChecker: FeatureChecker,
    private val settingsManager: SettingsManager,
    private val localUserProfileRepository: LocalUserProfileRepository
) : MsExchangeAuthHelper {

    override suspend fun acquireAuthenticationToken(
        activity: Activity,
        listener: MSALResponseListener
    ) {
        // Null when there is no local user or the profile has no client id; the null is forwarded
        // unchanged.
        val clientId = localUserProfileRepository.getLocalUser()?.exchangeOnlineClientId
        msalSessionProvider.acquireAuthenticationToken(
            activity,
            listener,
            null,
            clientId,
            null
        )
    }

    override suspend fun isMsExchangeEnabled(): Boolean {
        val enabled = settingsManager.isExchangeOnline.value
        if (!enabled) {
            // Clearing runs on every check while disabled, so a stale token does not outlive the
            // setting.
            msalSessionProvider.clearAuthenticationToken()
        }

        return enabled
    }
}
