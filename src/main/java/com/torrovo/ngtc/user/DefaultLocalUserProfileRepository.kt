/*
 * Keeps the signed-in user's profile in three tiers: a live fetch from the profile service, an
 * in-memory AtomicReference, and a Preferences DataStore copy that survives restarts. getLocalUser
 * asks the service first and writes any answer into both the cache and the store, falling back to
 * the cache and then the store when the service gives nothing or throws. Event-bus subscribers
 * replace the cached user and persist it in the background on the IO dispatcher.
 * clearCachedLocalUser empties the cache at once and blanks the stored fields asynchronously. A
 * user rebuilt from the store carries only the ten fields that are persisted.
 */
package com.torrovo.ngtc.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.torrovo.circuit.call.await
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.user.PresenceState
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sdk.model.user.UserPresenceState
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import org.greenrobot.eventbus.Subscribe
import unnamed.UserEvent
import unnamed.UserRecord

private const val TAG = "DefaultLocalUserProfileRepository"

class DefaultLocalUserProfileRepository(
    eventBus: EventBus,
    private val userProfileService: UserProfileSvc,
    private val context: Context,
    private val applicationCoroutineScope: CoroutineScopeHolder,
    private val dispatchers: AppDispatchers,
) : LocalUserProfileRepository {

    /**
     * The delegate creates the DataStore lazily on first access, backed by the file name given
     * here.
     */
    private val Context.localUserDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "LocalUserProfileDataStore",
    )

    /**
     * Null means no user is known yet or it was cleared; getLocalUser, both event handlers and
     * clearCachedLocalUser all write it.
     */
    private val cachedLocalUser = AtomicReference<User?>()

    init {
        // Registering in init makes the @Subscribe handlers below receive events from construction
        // on.
        eventBus.register(this)
    }

    /**
     * A null user is a no-op. A null optional field is skipped rather than removed, so the key
     * keeps whatever value an earlier save wrote. Presence is stored as its enum name so
     * restoreUser can turn it back with valueOf.
     */
    private suspend fun saveUserToDataStore(user: User?) {
        if (user == null) return
        context.localUserDataStore.edit { prefs ->
            prefs[UserPreferenceKeys.userIdKey] = user.userId
            user.displayName?.let { prefs[UserPreferenceKeys.userDisplayNameKey] = it }
            user.initials?.let { prefs[UserPreferenceKeys.userInitialsKey] = it }
            user.avatarColor?.let { prefs[UserPreferenceKeys.userAvatarColorKey] = it }
            user.phoneNumber?.let { prefs[UserPreferenceKeys.userPhoneNumberKey] = it }
            user.userPresenceState?.state?.let { prefs[UserPreferenceKeys.userPresenceKey] = it.name }
            user.isStandalone?.let { prefs[UserPreferenceKeys.userStandAloneKey] = it }
            user.ssoLogin?.let { prefs[UserPreferenceKeys.userSsoLoginKey] = it }
            user.exchangeOnlineClientId?.let { prefs[UserPreferenceKeys.exchangeOnlineIdKey] = it }
            user.chatEnabled?.let { prefs[UserPreferenceKeys.chatEnabledKey] = it }
        }
    }

    /**
     * Takes only the first snapshot of the store. A read error is logged and the flow then ends
     * without emitting, so firstOrNull yields null. A missing or empty userId also yields null,
     * which is how a store blanked by clearCachedLocalUser reads as having no user.
     */
    private suspend fun restoreUser(): User? {
        return context.localUserDataStore.data
            .catch { ex -> Log.e(TAG, ex) }
            .map { prefs ->
                val userId = prefs[UserPreferenceKeys.userIdKey]
                if (!userId.isNullOrEmpty()) {
                    val displayName = prefs[UserPreferenceKeys.userDisplayNameKey]
                    val initials = prefs[UserPreferenceKeys.userInitialsKey]
                    val avatarColor = prefs[UserPreferenceKeys.userAvatarColorKey]
                    val phoneNumber = prefs[UserPreferenceKeys.userPhoneNumberKey]
                    val presenceName = prefs[UserPreferenceKeys.userPresenceKey]
                    val isStandalone = prefs[UserPreferenceKeys.userStandAloneKey]
                    val ssoLogin = prefs[UserPreferenceKeys.userSsoLoginKey]
                    val exchangeOnlineId = prefs[UserPreferenceKeys.exchangeOnlineIdKey]
                    val chatEnabled = prefs[UserPreferenceKeys.chatEnabledKey]

                    // An empty name, as written on clear, gives no presence state; a name matching
                    // no PresenceState constant makes valueOf throw.
                    val presenceState: UserPresenceState? = if (presenceName != null && presenceName.isNotEmpty()) {
                        UserPresenceState(userId, PresenceState.valueOf(presenceName))
                    } else {
                        null
                    }
                    User(
                        userId = userId,
                        displayName = displayName,
                        initials = initials,
                        avatarColor = avatarColor,
                        phoneNumber = phoneNumber,
                        userPresenceState = presenceState,
                        isStandalone = isStandalone,
                        ssoLogin = ssoLogin,
                        exchangeOnlineClientId = exchangeOnlineId,
                        chatEnabled = chatEnabled,
                    )
                } else {
                    null
                }
            }.firstOrNull()
    }

    /**
     * The cache is cleared synchronously, but the store edit runs later in the application scope,
     * so a restoreUser call made straight afterwards can still see the old record.
     */
    override fun clearCachedLocalUser() {
        cachedLocalUser.set(null)
        applicationCoroutineScope.launch(dispatchers.io) {
            context.localUserDataStore.edit { prefs ->
                prefs[UserPreferenceKeys.userIdKey] = ""
                prefs[UserPreferenceKeys.userDisplayNameKey] = ""
                prefs[UserPreferenceKeys.userInitialsKey] = ""
                prefs[UserPreferenceKeys.userAvatarColorKey] = ""
                prefs[UserPreferenceKeys.userPhoneNumberKey] = ""
                prefs[UserPreferenceKeys.userPresenceKey] = ""
                prefs[UserPreferenceKeys.exchangeOnlineIdKey] = ""
                prefs[UserPreferenceKeys.userStandAloneKey] = false
                prefs[UserPreferenceKeys.userSsoLoginKey] = false
                prefs[UserPreferenceKeys.chatEnabledKey] = false
            }
        }
    }

    override fun getCachedLocalUser(): User? {
        return cachedLocalUser.get()
    }

    /**
     * A non-null service result is cached, saved and returned.
     */
    override suspend fun getLocalUser(): User? {
        try {
            val localUser = userProfileService.getLocalUser().await()
            // This runs even when the service returns null, so a null answer empties the cache and
            // the result then comes from restoreUser.
            cachedLocalUser.set(localUser)
            saveUserToDataStore(localUser)
            if (localUser != null) return localUser
            cachedLocalUser.get()?.let { return it }
            return restoreUser()
        } catch (e: Exception) {
            // If await throws, the cache still holds the previous user and the fallback returns
            // it. If only the save throws, the cache already holds the new user, so that user is
            // returned.
            Log.e(TAG, e)
        }
        // Fall back to the cached user, then to the one kept in the data store
        cachedLocalUser.get()?.let { return it }

        val localUser = restoreUser()
        return localUser
    }

    override suspend fun getLocalUserId(): String? {
        // Runs a full getLocalUser, including a service call.
        return getLocalUser()?.userId
    }

    /**
     * useCache true reads memory only and makes no service call. Example: isOSV true with vmGNF
     * "123" returns "123"; isOSV true with an empty vmGNF returns vmNumber; no user or no number
     * returns "".
     */
    override suspend fun getVoicemailNumber(useCache: Boolean): String {
        var vmNumber: String? = null
        val user = if (useCache) cachedLocalUser.get() else getLocalUser()
        if (user != null) {
            vmNumber = user.vmNumber
            if (user.isOSV == true) {
                val vmGNF = user.vmGNF
                if (vmGNF != null && vmGNF.isNotEmpty()) {
                    vmNumber = vmGNF
                }
            }
        }
        return vmNumber ?: ""
    }

    /**
     * An event without a user is ignored. The cache is updated right away on the thread that
     * delivers the event, while the save is queued on the IO dispatcher.
     */
    @Subscribe
    fun onLocalUserInitialized(event: UserEvent) {
        val localUser = event.user ?: return
        Log.i(TAG, "onLocalUserInitialized")
        cachedLocalUser.set(localUser)
        applicationCoroutineScope.launch(dispatchers.io) {
            saveUserToDataStore(localUser)
        }
    }

    @Subscribe
    fun onLocalUserUpdateEvent(event: UserRecord) {
        // Same path as onLocalUserInitialized; since null fields are not written, an update merges
        // over the stored values.
        val localUser = event.user ?: return
        Log.i(TAG, "onLocalUserUpdateEvent")
        cachedLocalUser.set(localUser)
        applicationCoroutineScope.launch(dispatchers.io) {
            saveUserToDataStore(localUser)
        }
    }

    /**
     * These strings are the keys used on disk; renaming one makes values already stored under the
     * old key unreadable.
     */
    private object UserPreferenceKeys {
        val userIdKey = stringPreferencesKey("USER_ID")
        val userDisplayNameKey = stringPreferencesKey("USER_DISPLAY_NAME")
        val userInitialsKey = stringPreferencesKey("USER_INITIALS")
        val userAvatarColorKey = stringPreferencesKey("USER_AVATAR_COLOR")
        val userPhoneNumberKey = stringPreferencesKey("USER_PHONE_NUMBER")
        val userPresenceKey = stringPreferencesKey("USER_PRESENCE_ENUM_NAME")
        val userStandAloneKey = booleanPreferencesKey("USER_IS_STAND_ALONE")
        val userSsoLoginKey = booleanPreferencesKey("USER_IS_SSO_LOGIN")
        val exchangeOnlineIdKey = stringPreferencesKey("EXCHANGE_ONLINE_ID")
        val chatEnabledKey = booleanPreferencesKey("CHAT_ENABLED")
    }
}
