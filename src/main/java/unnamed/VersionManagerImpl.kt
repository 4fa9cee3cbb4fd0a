/*
 * Serves three version values through VersionManager and records which client version last ran.
 * The client version is a constant, parsed once when the manager is built. The build API version
 * is parsed afresh from a JSON asset each time it is read. The server API version sits in a
 * volatile field that setServerApiVersion replaces. checkAndUpdateAppVersion compares the constant
 * with the string kept in the store and rewrites that string when they differ.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.AppFiles
import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.circuit.version.Version
import com.torrovo.ngtc.log.other.LogCollector
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's versions: the client's own (that of the tag the app sends the server as its client
 * version), the API version the build was made for (the asset [BUILD_API_VERSION_ASSET]) and the
 * server's API version once it is set. The version that last ran is kept in an encrypted store.
 * The event bus, log collector and session store that the object graph hands over are kept but
 * not used: what the app did with them when its version changed isn't in the tree.
 */
class VersionManagerImpl(
    client: EncryptedStore,
    private val appFiles: AppFiles,
    private val eventBus: EventBus,
    private val logCollector: LogCollector,
    private val sessionStore: SessionStore
) : VersionManager {
    /**
     * One named store from the encrypted client, created with the manager; this class keeps only
     * the lastAppVersion key in it.
     */
    private val store = client.createStore(STORE)

    /**
     * Volatile, so a version set on one thread is seen by readers on others without locking; the
     * last write wins.
     */
    @Volatile
    private var serverVersion: Version? = null

    override val serverApiVersion: Version?
        get() = serverVersion

    /**
     * Read from the asset on every call.
     */
    override val appBuildApiVersion: Version
        get() {
            // use closes the asset stream even when reading throws; the whole file is read as one
            // string.
            val text = appFiles.openAsset(BUILD_API_VERSION_ASSET).bufferedReader().use { it.readText() }
            // Text that is not JSON, or a missing key, throws JSONException here. An unparsable
            // value throws the same type below, so callers handle only JSONException.
            val apiVersion = JSONObject(text).getString(API_VERSION)
            return Version.from(apiVersion) ?: throw JSONException("Malformed $API_VERSION: $apiVersion")
        }

    /**
     * The !! makes construction fail if the constant does not parse, so a built manager always has
     * a client version.
     */
    override val androidClientVersion: Version = Version.from(CLIENT_VERSION)!!

    /**
     * Keeps the client version that runs now; a change from the one that ran before is logged.
     */
    override fun checkAndUpdateAppVersion() {
        val current = androidClientVersion.toString()
        val last = store.loadString(LAST_APP_VERSION)
        // Compared as strings, so any stored value other than the current one, including none, is
        // rewritten. For example, stored 3.0.109 against current 3.0.108 still counts as a change.
        if (last != current) {
            Log.i(TAG, "App version changed from $last to $current")
            store.storeString(LAST_APP_VERSION, current)
        }
    }

    override fun setServerApiVersion(version: Version?) {
        serverVersion = version
    }

    override fun dispose() {
    }

    private companion object {
        const val TAG = "VersionManagerImpl"
        const val BUILD_API_VERSION_ASSET = "build_api_version.json"
        const val API_VERSION = "apiVersion"
        // The version of the tag v3.0.108-53752ed-2-ga6ff193e.
        const val CLIENT_VERSION = "3.0.108"
        const val STORE = "version_store"
        const val LAST_APP_VERSION = "lastAppVersion"
    }
}
