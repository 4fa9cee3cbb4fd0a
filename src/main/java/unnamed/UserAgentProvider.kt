/*
 * Builds a user-agent string once, on the first read of userAgent, and logs it at info level on
 * every read. A non-empty http.agent system property wins. Otherwise the string is
 * "mcsdk/<version> (<model>; <os version>)", with spaces in the model replaced, so "Model X1"
 * becomes "Model_X1". Missing device info leaves those parts empty.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.AndroidTelephonyWrapper
import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.log.Log

class UserAgentProvider(
    val versionManager: VersionManager,
    val telephonyWrapper: AndroidTelephonyWrapper,
    val deviceInfo: DeviceInfo?
) : UserAgentInfo {

    val userAgentLazy = lazy { buildUserAgent() }

    override val userAgent: String get() = userAgentLazy.value.also {
        Log.i(TAG, "User-Agent: %s", it)
    }

    private fun buildUserAgent(): String {
        val productName = deviceInfo?.deviceName?.model.orEmpty().replace(" ", "_")
        val assetName = deviceInfo?.osVersion?.version.orEmpty()
        return System.getProperty("http.agent").orEmpty()
            .ifEmpty {
                val version = versionManager.androidClientVersion
                String.format(
                    "mcsdk/%s (%s; %s)",
                    version.baseString(),
                    productName,
                    assetName
                )
            }
    }

    companion object {
        private const val TAG = "UserAgentInfo"
    }
}
