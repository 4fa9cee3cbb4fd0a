/*
 * Guards a forced wakeup by visibility. reconnect reads isAppVisible at call time and returns
 * without logging while the app is in the foreground; only a hidden app logs and calls
 * forceWakeup.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.util.VisibilityStateData

/**
 * Reconnects a hidden app when a push message tells that its telephony is up again; a visible app
 * keeps its connection.
 */
class BackgroundReconnectHelper(
    private val registrationManager: RegistrationManager,
    private val visibilityStateData: VisibilityStateData
) {
    fun reconnect() {
        if (visibilityStateData.isAppVisible()) return
        Log.i(TAG, "reconnect")
        registrationManager.forceWakeup()
    }

    companion object {
        private const val TAG = "BackgroundReconnectHelper"
    }
}
